package com.dorsavia.ridemanager.repositories

import com.dorsavia.core.logging.log
import app.browser.Result2

/**
 * Logs the outcome of one retried ride upload (the ride's status is already set by the upload).
 */
internal class RideUploadResultAction(private val rideRepository: RideManagerRepository) : suspend (Result2) -> Unit {
    override suspend fun invoke(result: Result2) {
        rideRepository.log("Retried ride upload finished", mapOf("result" to result.toString()))
    }
}
