/*
 * Ride snapshot with creation time, processing status and a nullable uploaded file id.
 */
package com.dorsavia.ridemanager

import app.entity.ProcessingStatus
import java.time.OffsetDateTime

data class InProgressRide(
    val createdAt: OffsetDateTime,
    val rideManagerRideStatus: ProcessingStatus,
    val uploadedFileId: Long?
)
