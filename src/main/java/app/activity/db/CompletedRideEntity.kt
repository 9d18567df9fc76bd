package app.activity.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.solvafen.core.enums.FileUploadState
import java.time.OffsetDateTime

/**
 * Room persists this class as the CompletedRides table; renaming the table or changing any
 * column's name or type changes the stored schema, so existing databases need a migration.
 */
@Entity(
    tableName = "CompletedRides",
)
/**
 * Keyed by originalFitFileId, so one row exists per original FIT file and a second insert with the
 * same id collides. Only the id, timestamp and upload state are required; every other column may
 * stay null.
 */
data class CompletedRideEntity (
    @PrimaryKey
    val originalFitFileId: Long,
    val processedFitFileId: Long? = null,
    val timestamp: OffsetDateTime,
    val fileUploadState: FileUploadState,

    val distanceInMeters: Double? = null,
    val movingTimeInSeconds: Int? = null,
    val elevationGainInMeters: Double? = null,
    val averageCadence: Int? = null,

    val name: String? = null,
    val bikeName: String? = null,
    val bikeUuid: String? = null,
    val bikeAvatar: String? = null,

    val rawFitFile: String? = null,

    val batteryUsed: Int? = null,
    val totalTimeInSeconds: Int? = null,
    val calories: Int? = null,

    val elevationLossInMeters: Double? = null,
    val avgSpeedInKph: Double? = null,
    val maxSpeedInKph: Double? = null,
    val avgRiderPower: Int? = null,
    val adjustedRiderPower: Int? = null,
    val maxRiderPower: Int? = null,
    val avgMotorPower: Int? = null,
    val max30sPower: Int? = null,
    val max1mPower: Int? = null,
    val max5mPower: Int? = null,
    val max20mPower: Int? = null,
    val avgHeartRate: Int? = null,
    val maxHeartRate: Int? = null,
    val maxCadence: Int? = null,
    val assist1Percentage: Double? = null,
    val assist2Percentage: Double? = null,
    val assist3Percentage: Double? = null,
    val assist0Percentage: Double? = null,
    val assist4Percentage: Double? = null,
    val assist5Percentage: Double? = null,
)
