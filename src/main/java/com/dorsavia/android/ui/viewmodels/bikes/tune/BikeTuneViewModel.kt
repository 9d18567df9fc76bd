/*
 * Reduces tune screen results into a new BikeTuneScreenState: the base class runs the interactors
 * on the IO dispatcher, and each TuneIntent they yield passes through handleResult, which builds
 * the next state with copy rather than mutating the old one. Some intents only cause navigation
 * through navigationManager and hand back the same state object. Knob state is kept per assist
 * mode in a map, and presets are a list where the selected flag is recomputed on each preset
 * change.
 */
package com.dorsavia.android.ui.viewmodels.bikes.tune

import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager
import app.navigation.Screen2
import app.bike.BikeSetting
import app.navigation.Screen
import app.navigation.TypeArgumentHolder
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

/**
 *  View model for the Tune screen
 *
 *  @property navigationManager The navigation logic for the bike app
 *  @param interactors Various bike tune interactors for use by this view model
 *
 *  @param dispatchers CoroutineDispatchers that this viewmodel will use
 *
 */
class BikeTuneViewModel(
    val navigationManager: NavigationManager,
    interactors: BikeTuneInteractors,
    dispatchers: CoroutineDispatchers
) : CoroutineViewModel<BikeTuneScreenState, BikeTuneAction, TuneIntent, Unit>(
    initialState = BikeTuneScreenState(),
    interactors = interactors,
    dispatcher = dispatchers.ioDispatcher
) {


    /**
     * The when over TuneIntent has no else branch, so every intent type must be handled here for
     * it to compile.
     */
    override suspend fun handleResult(state: BikeTuneScreenState, intent: TuneIntent): BikeTuneScreenState {

        return when (intent) {
            TuneIntent.Opened -> state.also({ navigationManager.navigateBack() })

            is TuneIntent.KnobStateUpdate -> {
                // Copies the map before writing, so the previous state's map is left as it was; a
                // mode not yet present is added.
                val updatedKnobState = state.knobStates.toMutableMap().apply {
                    this[intent.mode] = intent.knobState
                }
                // The knob values are then passed through setKnobValue as well, using the same
                // support, power and mode as the stored knob state.
                state.copy(
                    knobStates = updatedKnobState
                ).setKnobValue(
                    support = intent.knobState.supportValue,
                    power = intent.knobState.powerValue,
                    mode = intent.mode
                )
            }
            is TuneIntent.KnobUpdating -> {
                // mapValues only changes an existing entry: with modes A and B stored and
                // intent.mode B, only B gets the new values and isLoading true; if the mode is
                // absent, the map keeps its entries.
                val knobStates = state.knobStates.mapValues { entry ->
                    when (entry.key) {
                        intent.mode -> entry.value.copy(
                            supportValue = intent.supportValue,
                            powerValue = intent.powerValue,
                            isLoading = true
                        )
                        else -> entry.value
                    }
                }.toMutableMap()

                state.copy(knobStates = knobStates).setKnobValue(
                    support = intent.supportValue,
                    power = intent.powerValue,
                    mode = intent.mode
                )
            }

            // A cancel marks the bike as connected again; only BikeDisconnected sets it false and
            // records the bike name.
            TuneIntent.Cancelled -> state.copy(isBikeConnected = true)

            is TuneIntent.BikeDisconnected -> {
                state.copy(isBikeConnected = false, bikeName = intent.bikeName)
            }

            TuneIntent.Closed -> state.also({ navigationManager.navigateTo(Screen.StartupAssistMode) })
            is TuneIntent.AssistMode -> {
                // A null assist mode is stored as empty instead of null.
                state.copy(assistMode = intent.assistMode.orEmpty())
            }
            is TuneIntent.ShuttleAndAccelerationResponse -> {
                // Both values must be present to be stored; if either is null, neither is
                // replaced and the feature is marked unsupported.
                val updatedState = if (intent.shuttle != null && intent.accelerationResponse != null) {
                    state.copy(
                        isShuttleAndAccelerationResponseSupported = true,
                        shuttle = intent.shuttle,
                        accelerationResponse = intent.accelerationResponse
                    )
                } else {
                    state.copy(isShuttleAndAccelerationResponseSupported = false)
                }

                updatedState
            }

            // Saving clears only the supported flag; the stored shuttle and acceleration response
            // values stay.
            TuneIntent.Saved -> state.copy(isShuttleAndAccelerationResponseSupported = false)

            is TuneIntent.NavigateToAccelerationSensitivity -> {
                navigationManager.navigateWithArgument(Screen2.AccelerationResponsiveness, TypeArgumentHolder.TypeArgument(intent.param))
                state
            }

            // Either tune option result clears isLoading on every knob, ending the loading set by
            // KnobUpdating.
            SupportTuneOption,
            PowerTuneOption ->
                state.copy(
                    knobStates = state.knobStates
                        .mapValues { entry -> entry.value.copy(isLoading = false) }
                        .toMutableMap()
                )
            is TuneIntent.TuneGuide -> {
                val updatedState: BikeTuneScreenState
                // Navigates to the guide only on an explicit false; true, or null if the type
                // allows it, leaves the screen where it is.
                if (intent.hasCompletedGuide == false)
                    updatedState = state.also { navigationManager.navigateTo(Screen.BikeTuneGuide) }
                else
                    updatedState = state
                updatedState
            }

            is TuneIntent.DefaultPresets -> state.copy(
                tunePresets = intent.defaultPresets.map { preset ->
                    TunePreset(
                        isSelected = false,
                        preset = preset
                    )
                }
            )

            is TuneIntent.PresetSelected -> state.copy(tunePresets = state.tunePresets.map {
                // Selection is by name: with presets named A and B and intent preset B, only B is
                // selected; if no name matches, all end up unselected, and presets sharing a name
                // are all selected.
                val isSelected = it.presetName == intent.preset.name

                it.copy(isSelected = isSelected)
            })
            TuneIntent.Dismissed -> state
            // Asking for the guide clears every preset selection.
            TuneIntent.GuideRequested -> state.copy(tunePresets = state.tunePresets.map { tune ->
                tune.copy(
                    isSelected = false
                )
            })

            is TuneIntent.SmartControlStatus -> {
                state.copy(isSmartControlActive = intent.isActive)
            }
            is TuneIntent.UpdateShuttleAndAccelerationResponse -> {
                // Only the two listed settings change state; any other BikeSetting returns the
                // state unchanged.
                when (intent.param) {
                    BikeSetting.ACCELERATION_RESPONSE -> {
                        state.copy(accelerationResponse = intent.value)
                    }
                    BikeSetting.SHUTTLE -> {
                        state.copy(shuttle = intent.value)
                    }
                    else -> state
                }
            }
        }
    }

}
