package com.dorsavia.ridemanager.repositories

import app.entity.RideEntity
import app.browser.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

/**
 * One upload flow for each ride whose FIT file is found, in the rides' order; a ride without a file
 * is left out.
 */
internal class FailedRideUploadFlows(
    private val rides: Flow<RideEntity>,
    private val repository: RideManagerRepository,
) : Flow<Flow<Result2>> {
    override suspend fun collect(collector: FlowCollector<Flow<Result2>>) {
        RideFitFileFlow(rides, repository).filterNotNull().collect {
            @Suppress("UNCHECKED_CAST")
            collector.emit(UploadRideStep(repository)(it) as Flow<Result2>)
        }
    }
}
