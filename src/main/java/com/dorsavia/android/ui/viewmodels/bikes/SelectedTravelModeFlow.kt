package com.dorsavia.android.ui.viewmodels.bikes

import app.bike.TuneParameter2
import app.bike.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Wraps every default travel mode value from upstream in a SelectedAssistMode result.
class SelectedTravelModeFlow(
    private val upstream: Flow<Resource<TuneParameter2>>
) : Flow<StartupAssistModeAction.SelectedAssistMode> {
    /**
     * The unchecked cast assumes every upstream value is a Resource of TuneParameter2; any other
     * type fails at runtime.
     */
    class SelectedTravelModeCollector<T>(private val collector: FlowCollector<StartupAssistModeAction.SelectedAssistMode>) :
        FlowCollector<T> {
        override suspend fun emit(value: T) {
            collector.emit(
                StartupAssistModeAction.SelectedAssistMode(
                    mode = value as Resource<TuneParameter2>
                )
            )
        }
    }
    /**
     * Each collection collects upstream again, so the bike setting is observed once per collector.
     */
    override suspend fun collect(collector: FlowCollector<StartupAssistModeAction.SelectedAssistMode>) = upstream.collect(SelectedTravelModeCollector(collector))
}
