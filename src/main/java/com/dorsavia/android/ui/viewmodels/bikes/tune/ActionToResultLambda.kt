/*
 * Builds a suspend lambda that emits a single GuideRequested intent to the collector.
 */
package com.dorsavia.android.ui.viewmodels.bikes.tune

import kotlinx.coroutines.flow.FlowCollector

fun toResultLambda(): suspend (FlowCollector<TuneIntent>) -> Unit {
    return {
        it.emit(TuneIntent.GuideRequested)
    }
}
