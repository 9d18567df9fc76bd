/*
 * Defines every action and bike-side update that the tune screen can pass to its handler as one
 * intent. Because the interface is sealed, a `when` over it can be exhaustive without an else
 * branch. The objects carry no data, and the data classes carry the preset, assist mode, knob
 * values or setting that the handler needs.
 */
package com.dorsavia.android.ui.viewmodels.bikes.tune

import app.bike.BikeSetting
import app.bike.Preset
import app.bike.TuneInput

sealed interface TuneIntent {
    object Opened : TuneIntent
    object Dismissed : TuneIntent
    object Closed : TuneIntent
    data class PresetSelected(val preset: Preset) : TuneIntent
    data class AssistMode(val assistMode: String?) : TuneIntent
    /**
     * Pairs an assist mode with two integer values, whereas KnobStateUpdate pairs it with a whole
     * KnobState.
     */
    data class KnobUpdating(val mode: TuneInput.TuneAssistMode, val supportValue: Int, val powerValue: Int) : TuneIntent
    data class KnobStateUpdate(val mode: TuneInput.TuneAssistMode, val knobState: KnobState) : TuneIntent
    /**
     * Both values are nullable, so either one may be missing on its own.
     */
    data class ShuttleAndAccelerationResponse(val shuttle: Int?, val accelerationResponse: Int?) : TuneIntent
    /**
     * Names which BikeSetting a single non-null value belongs to.
     */
    data class UpdateShuttleAndAccelerationResponse(val param: BikeSetting, val value: Int) : TuneIntent
    data class NavigateToAccelerationSensitivity(val param: BikeSetting) : TuneIntent
    data class SmartControlStatus(val isActive: Boolean) : TuneIntent
    object Saved : TuneIntent
    object GuideRequested : TuneIntent
    data class TuneGuide(val hasCompletedGuide: Boolean) : TuneIntent
    object Cancelled : TuneIntent
    data class DefaultPresets(val defaultPresets: List<Preset>): TuneIntent
    data class BikeDisconnected(val bikeName: String) : TuneIntent
}
