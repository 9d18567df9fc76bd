/*
 * Record of a finished ride: creation time, processing status, uploaded file id and optional name.
 */
package com.dorsavia.ridemanager

import app.entity.ProcessingStatus
import java.time.OffsetDateTime

data class CompletedRide(
    val createdAt: OffsetDateTime,
    val rideManagerRideStatus: ProcessingStatus,
    val uploadedFileId: Long,
    val name: String?,
)
