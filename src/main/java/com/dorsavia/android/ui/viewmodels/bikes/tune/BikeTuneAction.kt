/*
 * Lists the actions used by the tune view model: objects for commands that carry no data, and data
 * classes carrying a preset, per-mode knob states, or support and power values. KnobTarget says
 * whether acceleration sensitivity applies to every knob or to one.
 */
package com.dorsavia.android.ui.viewmodels.bikes.tune

import app.bike.Preset
import app.bike.TuneInput

sealed interface BikeTuneAction {
    sealed interface KnobTarget {
        object AllKnobsTarget: KnobTarget
        object SingleKnobTarget: KnobTarget
    }

    object ShowLoading : BikeTuneAction
    data class NavigateToAccelerationSensitivity(val param: KnobTarget): BikeTuneAction
    object ResetKnobStates : BikeTuneAction
    data class PresetSelected(val preset: Preset) : BikeTuneAction
    data class PresetUnselected(val knobStates: Map<TuneInput.TuneAssistMode, KnobState>): BikeTuneAction

    object ClearTuneValues : BikeTuneAction
    data class UpdateTuneValues(val supportValue: Int, val powerValue: Int, val travelMode: TuneInput.TuneAssistMode): BikeTuneAction
}
