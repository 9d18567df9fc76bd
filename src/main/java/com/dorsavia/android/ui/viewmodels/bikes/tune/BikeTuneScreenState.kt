/*
 * Holds the immutable UI state of the bike tune screen and derives the selected preset from knob
 * values. Each edit goes through setKnobValue, which returns a new copy. The two availability
 * checks combine the connection flag, the presence of presets and knobs, and the smart control
 * flag.
 */
package com.dorsavia.android.ui.viewmodels.bikes.tune

import app.bike.TuneInput.TuneAssistMode

data class BikeTuneScreenState(
    val knobStates: Map<TuneAssistMode, KnobState> = mutableMapOf(),
    val isBikeConnected: Boolean? = null,
    val bikeName: String = "",
    val assistMode: String = "",
    val shuttle: Int = 0,
    val accelerationResponse: Int = 0,
    val isShuttleAndAccelerationResponseSupported: Boolean = false,
    val tunePresets: List<TunePreset> = emptyList(),
    val isSmartControlActive: Boolean = false,
    val isTuneDirty: Boolean = false
) {
    /**
     * The new support and power values for mode go into a temporary map that is used only to find
     * a matching preset.
     */
    fun setKnobValue(support: Int, power: Int, mode: TuneAssistMode): BikeTuneScreenState {
        val updatedKnobStateMap = knobStates.mapValues { entry ->
            if (entry.key == mode) {
                entry.value.copy(supportValue = support, powerValue = power)
            } else {
                entry.value // Keep other knob states unchanged
            }
        }.toMutableMap()

        // A preset with no knob states matches any values; a preset mode missing from the knob map
        // fails the match.
        val updatedSelectedPreset = tunePresets.firstOrNull { preset ->
            preset.knobStates.isEmpty() || preset.knobStates.all { (mode, state) ->
                updatedKnobStateMap[mode]?.let { updatedState ->
                    state.supportValue == updatedState.supportValue && state.powerValue == updatedState.powerValue
                } ?: false
            }
        }

        if (updatedSelectedPreset != null) {
            // Update the matching preset
            val selectedPreset = updatedSelectedPreset.copy(isSelected = true)

            // Only the preset selection changes in this branch; knobStates keeps its current
            // entries.
            return copy(
                tunePresets = tunePresets.map {
                    // Selection compares names, so every preset that shares the matched name is
                    // marked as selected.
                    it.copy(isSelected = it.presetName == selectedPreset.presetName)
                }
            )
        } else {
            // No preset matches: deselect all presets and restore the other modes from the previously selected one

            val knobStates = tunePresets.firstOrNull { it.isSelected }?.knobStates?.filterKeys { it != mode }
            // Entries other than mode take the previously selected preset's values when it has
            // them. Mode, and any key that preset lacks, keeps its current value.
            return copy(
                knobStates = this.knobStates.mapValues { knobStates?.get(it.key) ?: it.value },
                tunePresets = tunePresets.map { it.copy(isSelected = false) }
            )
        }
    }

    /**
     * For example, connected with presets and knobs but smart control on gives false. A null or
     * false connection also gives false.
     */
    fun isManualTuneAvailable() = isBikeConnected == true && !hasNoTuneData() && !isSmartControlActive

    /**
     * Gives false when the bike is not known to be connected, even if presets or knobs are empty.
     */
    fun hasNoTuneData() = isBikeConnected == true && (tunePresets.isEmpty() || knobStates.isEmpty())
}
