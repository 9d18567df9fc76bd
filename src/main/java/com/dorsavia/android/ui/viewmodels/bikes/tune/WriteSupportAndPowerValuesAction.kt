/*
 * Writes a support value and a peak-power value for one travel mode through the bike repository
 * and sends the combined progress to the collector as TuneIntent values. Both writes are observed
 * as Result2 flows and merged with combine, so a new result from either flow re-evaluates the
 * pair. Null outcomes are filtered out before emitting.
 */
package com.dorsavia.android.ui.viewmodels.bikes.tune

import app.bike.BikeAction
import app.bike.BikeCommand
import app.bike.BikeSetting
import app.bike.TuneInput
import app.browser.Result2
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull

class WriteSupportAndPowerValuesAction(
    private val interactors: BikeTuneInteractors,
    val supportValue: Int,
    val travelMode: TuneInput.TuneAssistMode,
    val powerValue: Int
) {
    suspend operator fun invoke(collector: FlowCollector<TuneIntent>) {
        val supportFlow = interactors.bikeRepository
            .observeBehaviorState(BikeCommand.TuneParameter, BikeAction.TuneTravelMode(supportValue, BikeSetting.ASSIST_SUPPORT, travelMode))
        val powerFlow = interactors.bikeRepository
            .observeBehaviorState(BikeCommand.TuneParameter, BikeAction.TuneTravelMode(powerValue, BikeSetting.ASSIST_PEAK_POWER, travelMode))
        // Stops here if the caller's coroutine was cancelled while the flows were being built.
        currentCoroutineContext().ensureActive()
        val supportPowerUpdate: suspend (Result2, Result2) -> TuneIntent? = { supportState, powerState ->
            when {
                // Loading is checked first, so the knob stays updating until neither write is
                // loading. For example, support Success2 with power Loading yields KnobUpdating.
                supportState == Result2.Loading -> TuneIntent.KnobUpdating(travelMode, supportValue, powerValue)
                powerState == Result2.Loading -> TuneIntent.KnobUpdating(travelMode, supportValue, powerValue)
                supportState == Result2.Success2 && powerState == Result2.Success2 -> PowerTuneOption
                // A failure on either side yields SupportTuneOption only once neither side is
                // loading. Any other mix maps to null and is dropped.
                supportState is Result2.Failure -> SupportTuneOption
                powerState is Result2.Failure -> SupportTuneOption
                else -> null
            }
        }
        // Combines both write results and emits the derived state
        collector.emitAll(combine(supportFlow, powerFlow, supportPowerUpdate).filterNotNull())
    }
}
