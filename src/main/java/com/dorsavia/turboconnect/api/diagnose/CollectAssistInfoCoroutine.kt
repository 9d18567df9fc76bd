/*
 * Reads the rider-assist state and pushes it to a callback on the main dispatcher, preferring
 * tuned values for the active mode. collect must run inside a scope that owns the hot flows it
 * creates.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.model.fold
import com.dorsavia.turboconnect.model.diagnose.AssistInfo
import flows.hotIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext

private class CollectAssistInfoCoroutine(
    private val property: AssistInfoLiveProperty,
    private val callback: (AssistInfo) -> Unit,
) {
    suspend fun CoroutineScope.collect() {
        val initialAssistInfo = property.readCurrentAssistInfo().fold { AssistInfo() }
        val tuneParamsFlow = property.getTuneParamsFlow().hotIn(this, 0)
        // The read result is emitted first so the combine has an assist value before any live
        // update arrives.
        val assistParamsFlow = property.getAssistParamsFlow().onStart { emit(initialAssistInfo) }.hotIn(this, 1)
        combine(tuneParamsFlow, assistParamsFlow) { tuneParams, assistParams ->
            // Use the tuned entry for the current mode when one exists
            if (assistParamsFlow.replayCache.lastOrNull() == assistParams && tuneParams.any { it.mode == assistParams.mode }) {
                // The any check above guarantees that a matching mode exists here.
                tuneParams.first { it.mode == assistParams.mode }
            } else {
                assistParams
            }
        }.hotIn(this, 0).collect {
            withContext(property.getDispatcherProvider().main) { callback(it) }
        }
    }
}
