package data.errorevents

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.bike.ComponentType
import app.bike.MessageSeverity
import java.time.LocalDateTime

/**
 * One stored bike error event, a row of the BikeErrorEvents table.
 */
@Entity(tableName = "BikeErrorEvents")
data class BikeErrorEntity(
    @ColumnInfo(name = "visibilityInterval") @JvmField val visibilityIntervalSeconds: Int,
    @PrimaryKey @JvmField val id: Long,
    @ColumnInfo(name = "component") @JvmField val affectedComponent: ComponentType,
    @JvmField val severity: MessageSeverity,
    @ColumnInfo(name = "userAction") @JvmField val action: String,
    @JvmField val serialNumber: String,
    @JvmField val firstOccurrence: LocalDateTime,
    @JvmField val lastOccurrence: LocalDateTime,
)
