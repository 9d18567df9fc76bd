/*
 * Adapts a Boolean flow into a flow of OwnershipRemoteConfig: collecting it collects the source,
 * and each flag is wrapped as a config and forwarded in the same order.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RemoteConfigFlagFlow(private val source: Flow<Boolean>) : Flow<OwnershipRemoteConfig> {
    override suspend fun collect(collector: FlowCollector<OwnershipRemoteConfig>) {
        source.collect(RemoteConfigFlagCollector(collector))
    }

    /**
     * Emits each incoming Boolean downstream as a config whose isEnabled is that value, inside the
     * same collect call.
     */
    class RemoteConfigFlagCollector(
        private val collector: FlowCollector<OwnershipRemoteConfig>
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) = collector.emit(
                OwnershipRemoteConfig(
                    isEnabled = value
                )
            )
    }
}
