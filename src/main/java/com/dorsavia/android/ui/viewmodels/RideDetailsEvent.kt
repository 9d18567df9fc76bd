/*
 * Lists every event the ride details screen can send, as a sealed hierarchy so that a when over it
 * can be exhaustive. Objects carry no data. Data classes carry the value the handler needs, such
 * as the chosen assist level, graph type, map layer or typed ride name.
 */
package com.dorsavia.android.ui.viewmodels

import android.content.Context
import app.bike.AssistLevel
import com.dorsavia.design.components.graphtags.GraphType

sealed class RideDetailsEvent {
    object IdleAction : RideDetailsEvent()
    data class AssistModeClickedAction(val assistMode: AssistLevel) : RideDetailsEvent()

    object DeleteRideConfirmedAction : RideDetailsEvent()
    object DeleteRideClickedAction : RideDetailsEvent()
    object CloseGraphsClickedAction : RideDetailsEvent()
    object ExportFitFileClickedAction : RideDetailsEvent()
    object ExportRawFitFileClickedAction : RideDetailsEvent()
    data class GraphTagClickedAction(val graphType: GraphType) : RideDetailsEvent()
    object OptionsClickedAction : RideDetailsEvent()
    data class MapLayerSelectedAction(val mapLayer: MapType) : RideDetailsEvent()
    object EditRideNameClickedAction : RideDetailsEvent()
    object CloseAction : RideDetailsEvent()
    /**
     * Carries a Context, so holding on to this event keeps that context reachable.
     */
    data class PoorRideDataWarningClickedAction(val context: Context) : RideDetailsEvent()
    object BackClickedAction : RideDetailsEvent()
    data class RenameRideDialogConfirmedAction(val newRideName: String) : RideDetailsEvent()
    object CancelAction : RideDetailsEvent()
    data class RenameRideDialogOnValueChangedAction(val newRideName: String) : RideDetailsEvent()

    object AnalyzeRideClickedAction : RideDetailsEvent()
    object StopAction : RideDetailsEvent()
    /**
     * Holds the index reached while scrubbing; nothing here checks its range.
     */
    data class ScrubbingAction(val scrubbedIndex: Int) : RideDetailsEvent()
    /**
     * Carries the list of channel names that are current when scrubbing stops.
     */
    data class StopScrubbingAction(val currentChannels: List<String>) : RideDetailsEvent()
    object SelectAllAction : RideDetailsEvent()
    object CloseOptionsSheetAction : RideDetailsEvent()
}
