/*
 * Second stage of the chain. It takes the non-offline stream and passes a state on only while
 * pending operations exist. Each collect wraps the downstream collector in a
 * PendingOperationCollector.
 */
package com.dorsavia.bikes.database

import com.dorsavia.hiltshared.repositories.DeviceInfoRepository.ConnectivityState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PendingOperationFlow(
    private val flow: NotOfflineFlow,
    private val repository: BikeRepository
) : Flow<ConnectivityState> {

    override suspend fun collect(
        collector: FlowCollector<ConnectivityState>
    ) {
        flow.collect(
            PendingOperationCollector(
                collector,
                repository))
    }
}
