/*
 * Handles a save-ride action: the recording session is reset before the ride manager saves with
 * the action's cta, then the default map state is emitted.
 */
package com.dorsavia.android.ui.viewmodels

import kotlinx.coroutines.flow.FlowCollector

class RecordActionToResultSuspendLambda(
    private val interactors: RecordScreenInteractors,
    private val action: RideAction) {

    suspend fun invoke(collector: FlowCollector<MapUiState>): Unit {
        interactors.recordingSession.reset()
        interactors.rideManager.saveRide((action as RideAction.SaveRide).cta)
        collector.emit(MapUiState.Default)
    }
}
