package com.dorsavia.android.ui.viewmodels.bikes.tune

import app.bike.BikeAction
import app.bike.BikeCommand
import app.bike.BikeSetting
import app.bike.TuneInput
import app.browser.Result2
import flowutils.CursorUtil
import flowcombine.Log2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.f1_2
import kotlinx.coroutines.flow.g1_2
import kotlinx.coroutines.flow.y0_2

class WriteSupportAndPowerValuesAction(
    private val interactors: BikeTuneInteractors,
    val supportValue: Int,
    val travelMode: TuneInput.TuneAssistMode,
    val powerValue: Int
) {
    suspend operator fun invoke(collector: FlowCollector<TuneIntent>) {
        // Support and peak power are written as two separate tune commands sharing the same travel
        // mode.
        val supportFlow = interactors.bikeRepository
            .observeBehaviorState(BikeCommand.TuneParameter, BikeAction.TuneTravelMode(supportValue, BikeSetting.ASSIST_SUPPORT, travelMode))
        val powerFlow = interactors.bikeRepository
            .observeBehaviorState(BikeCommand.TuneParameter, BikeAction.TuneTravelMode(powerValue, BikeSetting.ASSIST_PEAK_POWER, travelMode))
        // Stops here if the collector's coroutine is no longer active, before any combining
        // starts.
        CursorUtil.checkActive(collector)
        val op = y0_2.a(collector)
        val flows = arrayOf(supportFlow, powerFlow)
        val supportPowerUpdate: suspend (Result2<*>, Result2<*>) -> Any? = { supportState, powerState ->
            when {
                // Loading on either write wins over every other outcome, so the knob shows as
                // updating until both writes settle.
                supportState is Result2.Loading -> TuneIntent.KnobUpdating(supportValue, powerValue, travelMode)
                powerState is Result2.Loading -> TuneIntent.KnobUpdating(supportValue, powerValue, travelMode)
                // Only when both writes succeed does the power option follow; one success with the
                // other still pending stays at updating.
                supportState is Result2.Success2 && powerState is Result2.Success2 -> PowerTuneOption
                // A failure of either write falls back to the support option.
                supportState is Result2.Failure2 -> SupportTuneOption
                powerState is Result2.Failure2 -> SupportTuneOption
                else -> null
            }
        }
        // Combines both write results and emits the derived state
        Log2.combineFlows(
            g1_2.a,
            f1_2(supportPowerUpdate, null),
            op,
            flows
        )
    }
}
