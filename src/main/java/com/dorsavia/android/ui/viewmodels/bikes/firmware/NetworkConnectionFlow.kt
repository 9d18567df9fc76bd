/*
 * Maps device connectivity states to firmware network-status actions. Every state that is not
 * OFFLINE, whichever it is, reports a connection.
 */
package com.dorsavia.android.ui.viewmodels.bikes.firmware

import com.dorsavia.hiltshared.repositories.DeviceInfoRepository.ConnectivityState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of network [ConnectivityState].
 * Emits a network status that is connected unless the state is [ConnectivityState.OFFLINE].
 */
class NetworkConnectionFlow(private val upstream: Flow<ConnectivityState>) :
    Flow<BikeFirmwareAction2.NetworkStatus> {
    override suspend fun collect(collector: FlowCollector<BikeFirmwareAction2.NetworkStatus>) {
        upstream.collect(NetworkConnectionCollector<Any?>(collector))
    }

    private class NetworkConnectionCollector<T>(private val collector: FlowCollector<BikeFirmwareAction2.NetworkStatus>) :
        FlowCollector<ConnectivityState> {
        override suspend fun emit(value: ConnectivityState) {
            // For example, OFFLINE yields hasNetworkConnection false and each other constant
            // yields true. One status is emitted for each upstream state, with no deduplication of
            // repeats.
            collector.emit(
                BikeFirmwareAction2.NetworkStatus(hasNetworkConnection = value != ConnectivityState.OFFLINE)
            )
        }
    }
}
