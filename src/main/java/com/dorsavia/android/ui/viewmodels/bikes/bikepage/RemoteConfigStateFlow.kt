/*
 * Adapts a Boolean flow into a flow of BikeServiceRemoteConfig: collecting it collects the source,
 * and each flag is wrapped as a config and forwarded in the same order.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RemoteConfigStateFlow(private val source: Flow<Boolean>) :
    Flow<BikeServiceRemoteConfig> {
    override suspend fun collect(collector: FlowCollector<BikeServiceRemoteConfig>) {
        source.collect(RemoteConfigStateCollector(collector))
    }

    /**
     * Emits each incoming Boolean downstream as a config whose isEnabled is that value, inside the
     * same collect call.
     */
    class RemoteConfigStateCollector(
        private val collector: FlowCollector<BikeServiceRemoteConfig>
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) = collector.emit(
            BikeServiceRemoteConfig(
                isEnabled = value
            )
        )
    }
}
