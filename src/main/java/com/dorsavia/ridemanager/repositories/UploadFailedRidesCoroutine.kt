/*
 * Retries rides left in the UPLOADING_ERROR state. An empty list only logs and returns. Otherwise
 * it logs, then runs one upload flow per ride and hands each result to RideUploadResultAction.
 */
package com.dorsavia.ridemanager.repositories

import app.entity.RideEntity
import com.dorsavia.core.logging.log
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flattenConcat
import kotlinx.coroutines.flow.onEach

class UploadFailedRidesCoroutine(private val rideRepository: RideManagerRepository) :
    suspend (List<RideEntity>) -> Unit {
    override suspend fun invoke(failedRides: List<RideEntity>) {
        if (failedRides.isEmpty()) {
            rideRepository.log("No rides found in the UPLOADING_ERROR state. Ending the worker.")
        } else {
            rideRepository.log("Found rides in the UPLOADING_ERROR state. Attempting to upload them again.")
            // flattenConcat runs the per-ride flows one after another, not in parallel, and the
            // final collect() is what starts them at all.
            FailedRideUploadFlows(failedRides.asFlow(), rideRepository)
                .flattenConcat()
                .onEach(RideUploadResultAction(rideRepository))
                .collect()
        }
    }
}
