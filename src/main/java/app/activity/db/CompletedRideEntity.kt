/*
 * Describes one finished ride as a row in a Room table. The only required values are the original
 * FIT file id (the key), the timestamp and the upload state. Every ride statistic and bike detail
 * is nullable and defaults to null, so a row can be built from the four required values and filled
 * in later. @JvmField exposes each property as a plain field to Java callers.
 */
package app.activity.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.solvafen.core.enums.FileUploadState
import java.time.OffsetDateTime

/**
 * The table is named "CompletedRides" rather than after the class, so SQL queries must use this
 * name.
 */
@Entity(
    tableName = "CompletedRides",
)
/**
 * The primary key has no autoGenerate, so callers must supply originalFitFileId, and two rides
 * with the same id collide. Room needs a type converter to store the OffsetDateTime timestamp.
 */
data class CompletedRideEntity (
    @PrimaryKey
    @JvmField val originalFitFileId: Long,
    @JvmField val processedFitFileId: Long? = null,
    @JvmField val timestamp: OffsetDateTime,
    @JvmField val fileUploadState: FileUploadState,

    @JvmField val distanceInMeters: Double? = null,
    @JvmField val movingTimeInSeconds: Int? = null,
    @JvmField val elevationGainInMeters: Double? = null,
    @JvmField val averageCadence: Int? = null,

    @JvmField val name: String? = null,
    @JvmField val bikeName: String? = null,
    @JvmField val bikeUuid: String? = null,
    @JvmField val bikeAvatar: String? = null,

    @JvmField val rawFitFile: String? = null,

    @JvmField val batteryUsed: Int? = null,
    @JvmField val totalTimeInSeconds: Int? = null,
    @JvmField val calories: Int? = null,

    @JvmField val elevationLossInMeters: Double? = null,
    @JvmField val avgSpeedInKph: Double? = null,
    @JvmField val maxSpeedInKph: Double? = null,
    @JvmField val avgRiderPower: Int? = null,
    @JvmField val adjustedRiderPower: Int? = null,
    @JvmField val maxRiderPower: Int? = null,
    @JvmField val avgMotorPower: Int? = null,
    @JvmField val max30sPower: Int? = null,
    @JvmField val max1mPower: Int? = null,
    @JvmField val max5mPower: Int? = null,
    @JvmField val max20mPower: Int? = null,
    @JvmField val avgHeartRate: Int? = null,
    @JvmField val maxHeartRate: Int? = null,
    @JvmField val maxCadence: Int? = null,
    @JvmField val assist1Percentage: Double? = null,
    @JvmField val assist2Percentage: Double? = null,
    @JvmField val assist3Percentage: Double? = null,
    @JvmField val assist0Percentage: Double? = null,
    @JvmField val assist4Percentage: Double? = null,
    @JvmField val assist5Percentage: Double? = null,
)
