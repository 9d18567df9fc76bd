/*
 * Wraps a connectivity stream so that collectors never receive OFFLINE. PendingOperationFlow takes
 * this type directly as its input stage.
 */
package com.dorsavia.bikes.database

import com.dorsavia.hiltshared.repositories.DeviceInfoRepository.ConnectivityState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotOfflineFlow(
    private val flow: Flow<ConnectivityState>
) : Flow<ConnectivityState> {

    override suspend fun collect(
        collector: FlowCollector<ConnectivityState>
    ) {
        flow.collect(
            NotOfflineCollector(
                collector))
    }
}
