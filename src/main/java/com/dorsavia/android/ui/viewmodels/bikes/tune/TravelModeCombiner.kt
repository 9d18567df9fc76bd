/*
 * Combines two resources into a knob-state update for the assist mode fixed at construction, or
 * null when either value is missing.
 */
package com.dorsavia.android.ui.viewmodels.bikes.tune

import app.bike.Resource
import app.bike.TuneInput
import app.bike.TuneParameter2

class TravelModeCombiner(private val mode: TuneInput.TuneAssistMode) {
    suspend operator fun invoke(
        stResource: Resource<*>,
        mtResource: Resource<*>
    ): TuneIntent.KnobStateUpdate? {
        // The first resource supplies supportValue and the second powerValue; a non-null value
        // that is not a TuneParameter2 throws on the cast.
        val state1 = stResource.valueOrNull() as TuneParameter2?
        val state2 = mtResource.valueOrNull() as TuneParameter2?
        if (state1 == null || state2 == null) return null

        return TuneIntent.KnobStateUpdate(
            mode = mode,
            knobState = KnobState(
                supportValue = state1.value,
                powerValue = state2.value
            )
        )
    }
}
