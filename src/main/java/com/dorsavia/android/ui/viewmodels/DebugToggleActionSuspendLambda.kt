/*
 * Applies a debug-logs toggle action by writing its enabled flag to the user preferences data
 * store under the debug-logs key; nothing is emitted to the collector.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.repositories.UserPreferencesRepository
import kotlinx.coroutines.flow.FlowCollector

class DebugToggleActionSuspendLambda(
    private val action: RecordScreenAction,
    private val interactors: DebugScreenInteractors) {

    suspend fun invoke(collector: FlowCollector<ScanState>): Unit {
        // The action must be a ToggleDebugLogsAction; any other action throws ClassCastException
        // here.
        val isEnabled = (action as RecordScreenAction.ToggleDebugLogsAction).enabled
        interactors.userPreferencesRepository.dataStore.set(UserPreferencesRepository.debugLogsEnabledKey, isEnabled)
    }
}
