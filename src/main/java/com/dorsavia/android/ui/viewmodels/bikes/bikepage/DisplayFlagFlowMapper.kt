package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps each upstream boolean in a BikeTuneRemoteConfig, emitting one value for every upstream
 * value, in the same order.
 */
internal class DisplayFlagFlowMapper(private val upstream: Flow<Boolean>) : Flow<BikeTuneRemoteConfig> {
    override suspend fun collect(collector: FlowCollector<BikeTuneRemoteConfig>) {
        upstream.collect { enabled ->
            collector.emit(
                BikeTuneRemoteConfig(enabled)
            )
        }
    }
}
