/*
 * Turns ride screen events into ride settings results and also supplies a standing result stream.
 * getResultFlow merges ride manager samples and the keep-screen-on preference into one flow.
 * processAction maps each handled event to a cold flow that first performs the change and then
 * emits its result.
 */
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
    val userPreferencesRepository: UserPreferencesRepository
) : ActionFlowHandler<RideScreenEvent, RideSettingsAction> {

    override fun getResultFlow(): Flow<RideSettingsAction> {
        val autoPausesEventFlow = rideManager.observeSamples().map {
            RideSettingsAction.AutoPauseEnabled(it)
        }
        val keepScreenOnFlow = userPreferencesRepository.keepScreenOnEnabledFlow.map {
            RideSettingsAction.KeepScreenOnEnabledEvent(it)
        }

        return merge(autoPausesEventFlow, keepScreenOnFlow)
    }

    /**
     * Every action gets index 1, whatever its type.
     */
    override fun indexOf(action: RideScreenEvent) = 1

    override fun processAction(action: RideScreenEvent): Flow<RideSettingsAction> = when (action) {
        // Empty
        RideScreenEvent.Empty.INSTANCE -> flowOf(RideSettingsAction.Reset.INSTANCE)

        // Pause enabled actions
        is RideScreenEvent.SetAutoPauseEnabled -> flow {
            // Runs only when the flow is collected. The result is emitted after this call returns,
            // so if the call throws, nothing is emitted.
            rideManager.setAutoSave(action.value)
            emit(RideSettingsAction.AutoPauseEnabled(action.value))
        }

        // Keep screen on actions
        is RideScreenEvent.KeepScreenOnEnabled -> flow {
            RideSettingsActionCoroutine(this@RideSettingsInteractors, action).run()
            emit(RideSettingsAction.KeepScreenOnEnabledEvent(action.enabled))
        }
        else -> flowOf()
    }

}
