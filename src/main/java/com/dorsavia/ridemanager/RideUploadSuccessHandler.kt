/*
 * Handles a ride whose upload succeeded by emitting a CompletedRide event when it has an uploaded
 * file id, and logging an error otherwise.
 */
package com.dorsavia.ridemanager

import app.entity.ProcessingStatus
import app.entity.RideEntity
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.Logger

internal suspend fun RideManagerImpl.handleUploadSuccess(ride: RideEntity) {
    val uploadedId = ride.uploadedFileId
    // A CompletedRide cannot be built without the file id, so that case is only logged at ERROR.
    if (uploadedId != null) {
        eventSharedFlow.emit(
            CompletedRide(
                createdAt = ride.createdAt,
                rideManagerRideStatus = ride.rideManagerRideStatus,
                uploadedFileId = uploadedId,
                name = ride.rideName,
            ),
        )
    } else {
        Logger.log(
            source = this,
            message = "Ride has status UPLOAD_SUCCESS but no uploadedFileId",
            payload = mapOf("rideId" to ride.rideId),
            severity = LogSeverity.ERROR,
        )
    }
    // Runs in both branches, so the ride is marked AWAITING_DELETION even when no event was
    // emitted; cleanupStaleRides targets rides in this status.
    rideRepository.setRideStatus(ride.rideId, ProcessingStatus.AWAITING_DELETION)
}
