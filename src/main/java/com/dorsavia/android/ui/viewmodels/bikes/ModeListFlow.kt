/*
 * Adapts a stream of travel mode resources into AvailableModes actions in upstream order. Upstream
 * is collected only when this flow is collected.
 */
package com.dorsavia.android.ui.viewmodels.bikes

import app.bike.Resource
import com.dorsavia.core.arch.bikes.TravelMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ModeListFlow(
    private val upstream: Flow<Resource<List<TravelMode>>>,
) : Flow<StartupAssistModeAction.AvailableModes> {

    // Emits the available modes for each resource that carries data; others are skipped.
    override suspend fun collect(
        collector: FlowCollector<StartupAssistModeAction.AvailableModes>,
    ) {
        // Every collect starts a new collection of upstream, so each collector gets its own pass.
        upstream.collect { resource ->
            val result = resource.valueOrNull()?.let {
                StartupAssistModeAction.AvailableModes(it)
            }

            if (result != null) {
                collector.emit(result)
            }
        }
    }
}
