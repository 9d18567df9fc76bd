/*
 * Turns browser results into tune intents for the wrapped collector, using the stored action for
 * the loading case.
 */
package com.dorsavia.android.ui.viewmodels.bikes.tune

import app.browser.Result2
import kotlinx.coroutines.flow.FlowCollector

class ResultMapCollector(
    private val collector: FlowCollector<TuneIntent>,
    private val env: BikeTuneAction
) : FlowCollector<Result2> {
    override suspend fun emit(value: Result2) {
        collector.emit(
            when (value) {
                Result2.Success2 -> TuneIntent.Dismissed
                // Loading requires env to be BikeTuneAction.PresetSelected; any other action makes
                // this cast throw ClassCastException.
                Result2.Loading -> TuneIntent.PresetSelected((env as BikeTuneAction.PresetSelected).preset)
                is Result2.Failure -> SupportTuneOption
            }
        )
    }
}
