/*
 * Forwards every connectivity state except OFFLINE. All other values pass on unchanged and in
 * their original order.
 */
package com.dorsavia.bikes.database

import com.dorsavia.hiltshared.repositories.DeviceInfoRepository.ConnectivityState
import kotlinx.coroutines.flow.FlowCollector

class NotOfflineCollector(
    private val collector: FlowCollector<ConnectivityState>
) : FlowCollector<ConnectivityState> {

    override suspend fun emit(value: ConnectivityState) {
        if (value != ConnectivityState.OFFLINE) {
            collector.emit(value)
        }
    }
}
