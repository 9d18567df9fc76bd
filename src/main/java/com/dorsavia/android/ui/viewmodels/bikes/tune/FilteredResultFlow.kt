/*
 * Cold flow: each collect runs the source through FilteredResultCollector, so downstream
 * collectors never receive KnobUpdating intents.
 */
package com.dorsavia.android.ui.viewmodels.bikes.tune

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredResultFlow(
    private val source: Flow<TuneIntent>
) : Flow<TuneIntent> {


    override suspend fun collect(collector: FlowCollector<TuneIntent>) {
        source.collect(FilteredResultCollector(collector))
    }
}
