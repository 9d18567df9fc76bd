/*
 * Models a ride's state as one of three variants, each with an original FIT file id and a
 * timestamp. An in-progress ride carries a ProcessingStatus, a processing ride carries an int
 * status, and a processed ride carries its results and bike details.
 */
package com.dorsavia.android.repositories

import app.entity.ProcessingStatus
import com.dorsavia.android.utils.LengthMeasurement
import java.time.OffsetDateTime

sealed class RideState {
    abstract val originalFitFileId: Long?
    abstract val timestamp: OffsetDateTime

    /**
     * This is the only variant whose originalFitFileId may be null.
     */
    data class InProgressRide(
        override val originalFitFileId: Long?,
        override val timestamp: OffsetDateTime,
        val status: ProcessingStatus
    ) : RideState()
    data class ProcessedRide(
        override val originalFitFileId: Long,
        val processedFitFileId: Long,
        override val timestamp: OffsetDateTime,
        val distance: LengthMeasurement,
        val movingTimeInSeconds: Int,
        val elevationGain: LengthMeasurement,
        val name: String?,
        val bikeName: String?,
        val bikeAvatar: String?,
        val bikeUuid: String?,
        val staticMapUrl: String
    ) : RideState()

    /**
     * hashCode combines the same three fields that the generated equals compares, so equal rides
     * hash the same: for example, id 1 and status 2 give (1.hashCode() * 31 +
     * timestamp.hashCode()) * 31 + 2.
     */
    data class ProcessingRide(
        override val originalFitFileId: Long,
        override val timestamp: OffsetDateTime,
        val status: Int
    ) : RideState() {
        // status is stored as an int code (1 to 5, the upload step)
        override fun hashCode(): Int =
            (originalFitFileId.hashCode() * 31 + timestamp.hashCode()) * 31 + status

        override fun toString(): String =
            "ProcessingRide(originalFitFileId=" + originalFitFileId + ", timestamp=" + timestamp + ", status=" + status + ")"
    }
}
