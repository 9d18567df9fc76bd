/*
 * Gates connectivity states on whether offline support has pending operations.
 */
package com.dorsavia.bikes.database

import com.dorsavia.hiltshared.repositories.DeviceInfoRepository.ConnectivityState
import kotlinx.coroutines.flow.FlowCollector

class PendingOperationCollector(
    private val collector: FlowCollector<ConnectivityState>,
    private val repository: BikeRepository
) : FlowCollector<ConnectivityState> {

    override suspend fun emit(value: ConnectivityState) {
        // The check runs again for each value, so the gate reflects the pending state at the
        // moment of emission.
        if (repository.offlineSupport.hasPendingOperations()) {
            collector.emit(value)
        }
    }
}
