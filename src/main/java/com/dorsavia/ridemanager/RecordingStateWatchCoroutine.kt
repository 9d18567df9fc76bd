package com.dorsavia.ridemanager

import app.metrics.RideRecorder
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first

/**
 * Suspends until a ride starts and then ends; if the flow completes first, first throws and
 * neither cancel nor completion runs.
 */
suspend fun Flow<RideRecorder.RecorderState>.watch(
    heartbeatLogJob: Job,
    completion: () -> Unit
) {
    // skip states until a ride is in progress, then wait until it is no longer in ride
    dropWhile { !it.isInRide() }.first { !it.isInRide() }

    // The heartbeat is stopped before completion runs.
    heartbeatLogJob.cancel()
    completion()
}
