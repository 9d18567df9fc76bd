/*
 * Stores 3 as the record-screen view count, then emits navigation to the clicked recording stat.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.repositories.UserPreferencesRepository
import kotlinx.coroutines.flow.FlowCollector

private suspend fun RecordScreenInteractors.recordScreenInteractorsActionToResult8(
    flow: FlowCollector<MapUiState>,
    action: RideAction
) = userPreferencesRepository.dataStore.set(UserPreferencesRepository.recordScreenViewCountKey, 3).let {
    // Precondition: action must be RecordingStatClicked, or the cast throws ClassCastException.
    flow.emit(MapUiState.NavigateToRecordingStats((action as RideAction.RecordingStatClicked).statPosition))
}
