package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.repositories.UserPreferencesRepository
import kotlinx.coroutines.flow.FlowCollector

class DebugToggleActionSuspendLambda(
    private val action: NavItem,
    private val interactors: DebugScreenInteractors) {

    suspend fun invoke(collector: FlowCollector<ViewModelEvent>): Unit {
        // The action must be a ToggleDebugLogsAction; any other NavItem throws ClassCastException
        // here.
        val isEnabled = (action as NavItem.ToggleDebugLogsAction).enabled
        // Emits nothing to the collector; only the stored preference changes.
        interactors.userPreferencesRepository.dataStore.put(UserPreferencesRepository.debugLogsEnabledKey, isEnabled)
    }
}
