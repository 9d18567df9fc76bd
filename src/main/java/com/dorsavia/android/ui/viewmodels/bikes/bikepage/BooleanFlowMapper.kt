/*
 * Adapts a stream of booleans into a stream of DisplayCustomizationRemoteConfig values, one per
 * upstream value.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BooleanFlowMapper(private val upstream: Flow<Boolean>) : Flow<DisplayCustomizationRemoteConfig> {
    override suspend fun collect(collector: FlowCollector<DisplayCustomizationRemoteConfig>) {
        // Collection is cold: upstream is only collected when this flow is collected.
        upstream.collect { enabled ->
            collector.emit(
                DisplayCustomizationRemoteConfig(enabled)
            )
        }
    }
}
