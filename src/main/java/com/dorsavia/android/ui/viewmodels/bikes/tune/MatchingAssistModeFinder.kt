/*
 * From each emitted list of travel modes, forwards the first whose value equals the selected
 * TuneParameter2 value, or null when none match or the list is empty.
 */
package com.dorsavia.android.ui.viewmodels.bikes.tune

import app.bike.Resource
import com.dorsavia.core.arch.bikes.TravelMode
import app.bike.TuneParameter2
import kotlinx.coroutines.flow.FlowCollector

class MatchingAssistModeFinder(
    private val downstream: FlowCollector<TravelMode?>,
    private val selectedMode: Resource.Success<*>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        @Suppress("UNCHECKED_CAST")
        val tuneItems = value as List<TravelMode>
        val tuneItem = tuneItems.firstOrNull {
            it.value == (selectedMode.data as TuneParameter2).value
        }
        downstream.emit(tuneItem)
    }
}
