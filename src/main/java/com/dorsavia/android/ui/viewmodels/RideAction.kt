package com.dorsavia.android.ui.viewmodels

import android.content.Context
import analytics.event.CallToAction

/**
 * Sealed hierarchy of the actions a ride can receive. Data classes carry a payload: a CallToAction
 * for the end, discard, save, stop, resume and start actions, a Context where one is needed, or a
 * chosen stat position or map layer. Payload-free actions are singleton objects. Because the class
 * is sealed, a when over RideAction can be exhaustive with no else branch.
 */
sealed class RideAction {

    constructor() : super() {
    }

    public data class RecordingStatClicked(val statPosition: SequenceStep) : RideAction() {
    }

    public data class EndRide(val cta: CallToAction) : RideAction() {
    }

    public data class DiscardRide(val cta: CallToAction) : RideAction() {
    }

    public data class MapLayerSelected(val mapLayer: MapType) : RideAction() {
    }

    public data class SaveRide(val cta: CallToAction) : RideAction() {
    }

    /**
     * Being a data class property, the Context takes part in equals and hashCode.
     */
    public data class ToggleFollowLocation(val context: Context) : RideAction() {
    }

    public data class StopRide(val cta: CallToAction) : RideAction() {
    }

    public data class ResumeRide(val cta: CallToAction) : RideAction() {
    }

    /**
     * Both the Context and the CallToAction are compared when two StartRide values are checked for
     * equality.
     */
    public data class StartRide(val context: Context, val cta: CallToAction) : RideAction() {
    }

    public data class LaunchSystemSettings(val context: Context) : RideAction() {
    }

    public object MapLoaded : RideAction() {
    }

    public object FullScreenClicked : RideAction() {
    }

    public object Back : RideAction() {
    }

    public object CloseDrawer : RideAction() {
    }

    public object RideSettingsClicked : RideAction() {
    }

    public object Skip : RideAction() {
    }

    public object Dismiss : RideAction() {
    }

    public object MapOptionsClicked : RideAction() {
    }

    public object Reset : RideAction() {
    }

    public object CompassClicked : RideAction() {
    }
}
