/*
 * Turns each incoming connectivity signal into a fresh Result2, built from the cached bikes with
 * pending operations applied.
 */
package com.dorsavia.bikes.database

import com.dorsavia.hiltshared.repositories.DeviceInfoRepository.ConnectivityState
import kotlinx.coroutines.flow.FlowCollector
import app.browser.Result2

class PendingOperationsMapCollector(
    private val collector: FlowCollector<Result2>,
    private val repository: BikeRepository
) : FlowCollector<ConnectivityState> {

    /**
     * The state value itself is unused. It only triggers a recompute, and each emission reads the
     * cache anew.
     */
    override suspend fun emit(
        value: ConnectivityState
    ) {
        val bikes = repository.getCachedBikes()
        val mapped = repository.offlineSupport.applyPendingBikeOperations(bikes)

        collector.emit(mapped)
    }
}
