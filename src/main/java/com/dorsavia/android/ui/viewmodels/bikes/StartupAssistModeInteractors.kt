/*
 * Supplies startup assist mode results from the bike repository. getResultFlow merges two observed
 * streams, and processAction turns user actions into result flows. Choosing a mode sends a tune
 * command that writes the mode's value into the system default travel mode setting, which is the
 * same setting getResultFlow observes.
 */
package com.dorsavia.android.ui.viewmodels.bikes

import app.bike.BikeAction
import app.bike.BikeCommand
import app.bike.BikeSetting
import app.bike.TuneInput
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transformLatest

class StartupAssistModeInteractors(
    private val bikeRepository: BikeRepository
) : ActionFlowHandler<StartupAssistAction, StartupAssistModeAction> {

    override fun getResultFlow(): Flow<StartupAssistModeAction> {
        val modes = bikeRepository.bikeApi.observeFaults()
        val selectedModes = bikeRepository.bikeApi.observeMetric(BikeSetting.SYSTEM_DEFAULT_TRAVEL_MODE)

        return merge(
            ModeListFlow(modes),
            SelectedTravelModeFlow(selectedModes)
        )
    }

    override fun processAction(action: StartupAssistAction): Flow<StartupAssistModeAction> {
        return when (action) {
            is StartupAssistAction.SelectedMode -> {
                // The behavior state flow goes through transformLatest. When a new state arrives,
                // the continuation handling the previous one is cancelled, so only the newest
                // state is turned into results.
                bikeRepository.observeBehaviorState(
                    BikeCommand.TuneParameter,
                    BikeAction.TuneParameter(
                        value = TuneInput.TuneNumberInput(action.mode.value),
                        parameter = BikeSetting.SYSTEM_DEFAULT_TRAVEL_MODE,
                    )
                ).transformLatest {
                    ActionToResultContinuation(startupAssistAction = action).run { invoke(it) }
                }
            }
            // Load emits a single Dismiss and does no bike work.
            StartupAssistAction.Load -> {
                flowOf(StartupAssistModeAction.Dismiss)
            }
        }
    }

    override fun indexOf(action: StartupAssistAction): Int = 1
}
