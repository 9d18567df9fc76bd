package com.dorsavia.ridemanager.repositories

import com.dorsavia.core.logging.log
import common.UploadResult

/**
 * Logs the outcome of one retried ride upload (the ride's status is already set by the upload).
 */
internal class RideUploadResultAction(private val rideRepository: RideManagerRepository) : suspend (UploadResult) -> Unit {
    override suspend fun invoke(result: UploadResult) {
        rideRepository.log("Retried ride upload finished", mapOf("result" to result.toString()))
    }
}
