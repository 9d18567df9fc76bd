package com.dorsavia.android.ui.viewmodels.bikes.tune

import bike.TuneAssistModeItem
import kotlinx.coroutines.flow.FlowCollector

class AssistModeValueMapper(
    private val downstream: FlowCollector<TuneIntent.AssistMode>
) : FlowCollector<TuneAssistModeItem?> {
    override suspend fun emit(value: TuneAssistModeItem?) {
        // A null item, meaning no matching level, still emits an AssistMode intent carrying a null
        // mode.
        downstream.emit(TuneIntent.AssistMode(value?.mode))
    }
}
