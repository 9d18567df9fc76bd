/*
 * Wraps a preset with a selection flag and precomputes its name and per-mode knob values.
 */
package com.dorsavia.android.ui.viewmodels.bikes.tune

import app.bike.Preset
import app.bike.TuneInput.TuneAssistMode

data class TunePreset(
    val isSelected: Boolean,
    val preset: Preset
) {

    val presetName: String = preset.name

    /**
     * If two modes share a travelMode, associate keeps the last one.
     */
    val knobStates: Map<TuneAssistMode, KnobState> = preset.modes.associate {
        it.travelMode to KnobState(supportValue = it.supportParam.value, powerValue = it.powerParam.value)
    }
}
