/*
 * Wraps each travel mode in an AssistMode intent carrying its name; a null mode still emits an
 * intent, with a null name.
 */
package com.dorsavia.android.ui.viewmodels.bikes.tune

import com.dorsavia.core.arch.bikes.TravelMode
import kotlinx.coroutines.flow.FlowCollector

class AssistModeValueMapper(
    private val downstream: FlowCollector<TuneIntent.AssistMode>
) : FlowCollector<TravelMode?> {
    override suspend fun emit(value: TravelMode?) {
        downstream.emit(TuneIntent.AssistMode(value?.name))
    }
}
