package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.repositories.UserPreferencesRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import com.dorsavia.ridemanager.RideManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

class RideSettingsInteractors(
    private val rideManager: RideManager,
    private val userPreferencesRepository: UserPreferencesRepository
) : ActionFlowHandler<RideScreenEvent, ScreenSettingEvent> {

    /**
     * Merges both sources so the state reflects external changes, not only ones made through this
     * handler.
     */
    override fun initResults(): Flow<ScreenSettingEvent> {
        // The recording state is wrapped as an auto-pause event as it stands, with no extra check.
        val autoPausesEventFlow = rideManager.observeRecordingState().map {
            ScreenSettingEvent.AutoPauseEnabled(it)
        }
        val keepScreenOnFlow = userPreferencesRepository.keepScreenOnEnabledFlow.map {
            ScreenSettingEvent.KeepScreenOnEnabledEvent(it)
        }

        return merge(autoPausesEventFlow, keepScreenOnFlow)
    }

    /**
     * Every action maps to the same index, so all actions share one result channel.
     */
    override fun indexOf(action: RideScreenEvent) = 1

    override fun actionToResult(action: RideScreenEvent): Flow<ScreenSettingEvent> = when (action) {
        // Empty
        RideScreenEvent.Empty -> flowOf(ScreenSettingEvent.Reset)

        // Pause enabled actions
        is RideScreenEvent.SetAutoPauseEnabled -> flow {
            // The ride manager is updated before the event is emitted, so collectors only see the
            // new value once it has been applied.
            rideManager.setAutoPauseEnabled(action.enabled)
            emit(ScreenSettingEvent.AutoPauseEnabled(action.enabled))
        }

        // Keep screen on actions
        is RideScreenEvent.KeepScreenOnEnabled -> flow {
            // The preference is written first, and the event echoes the requested value rather
            // than a re-read from the repository.
            userPreferencesRepository.setKeepScreenOnEnabled(action.enabled)
            emit(ScreenSettingEvent.KeepScreenOnEnabledEvent(action.enabled))
        }
    }

}
