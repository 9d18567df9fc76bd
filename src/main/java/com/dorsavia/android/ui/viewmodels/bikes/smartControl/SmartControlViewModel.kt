/*
 * Reduces smart-control events into a new SmartControlViewState, which holds two parallel
 * sub-states: one for distance and one for duration. Most value, range and support-level updates
 * are routed by the first component of selectedType. Among these events, only the two
 * configuration events set selectedType, so routed updates are dropped while neither DISTANCE nor
 * DURATION is selected. The unit system, the status and the remaining-value resets bypass that
 * routing. Apart from changing state, activation or start pops navigation to the root, and a
 * failure emits a one-off toast effect.
 */
package com.dorsavia.android.ui.viewmodels.bikes.smartControl

import app.bike.ProgressType
import app.bike.BikeModels
import com.dorsavia.core.arch.coroutines.CoroutineViewModel
import com.dorsavia.turbowrapper.util.toTypeTriplet
import app.browser.CoroutineDispatchers
import app.navigation.NavigationManager

/**
 * Passes the IO dispatcher, the interactors and a default SmartControlViewState to the base class.
 * Only navigationManager is kept here, and it is used to leave the screen once smart control is
 * activated or started.
 */
class SmartControlViewModel(
    interactors: SmartControlInteractors,
    dispatchers: CoroutineDispatchers,
    private val navigationManager: NavigationManager
) : CoroutineViewModel<SmartControlViewState, SmartControlAction, SmartControlEvent, SmartControlEffect>(
    dispatcher = dispatchers.ioDispatcher,
    interactors = interactors,
    initialState = SmartControlViewState()
) {

    /**
     * Returns the state to show after one event, built with copy from the given state. The when is
     * an expression with no else, so every SmartControlEvent subtype must have a branch here, and
     * adding a subtype will not compile until one is written.
     */
    override suspend fun handleResult(
        state: SmartControlViewState,
        event: SmartControlEvent
    ): SmartControlViewState {
        return when (event) {
            is SmartControlEvent.SmartControlActivated,
            is SmartControlEvent.SmartControlStarted -> {
                // Activation and start both pop navigation back to the root and return the state
                // unchanged.
                navigationManager.popToRoot()
                state
            }
            is SmartControlEvent.ElevationValueUpdated,
            is SmartControlEvent.DesiredRemainingBatteryValueUpdated,
            is SmartControlEvent.SelectedSmartControlTypeValueUpdated -> {
                // These three events share one branch and are told apart again below. Each is
                // applied only to the sub-state that matches the selected type.
                if (event is SmartControlEvent.SelectedSmartControlTypeValueUpdated) {
                    // A null selectedType, or a first component other than DISTANCE or DURATION,
                    // drops the value and returns the state unchanged.
                    when (state.selectedType?.first) {
                        ProgressType.DISTANCE -> {
                            // Distance takes its remaining value as a Long, so an event value of
                            // 12 is passed as 12L. Unlike the remaining-value event, this path
                            // passes shouldEndWhereIStarted = false and leaves
                            // isUpdateButtonEnabled as it was.
                            state.copy(
                                distanceSmartControl = state.distanceSmartControl.withRemainingValue(shouldEndWhereIStarted = false, remainingValue = event.value.toLong())
                            )
                        }
                        ProgressType.DURATION -> {
                            state.copy(
                                durationSmartControl = state.durationSmartControl.withRemainingValue(remainingValue = event.value, shouldEndWhereIStarted = false)
                            )
                        }
                        else -> {
                            state
                        }
                    }
                } else if (event is SmartControlEvent.ElevationValueUpdated) {
                    when (state.selectedType?.first) {
                        ProgressType.DISTANCE -> {
                            // If the distance configuration is null, the safe call keeps it null
                            // and the elevation value is lost. Otherwise only the value inside
                            // elevationParameter is replaced, and the rest of the configuration is
                            // kept. The update button is not touched.
                            state.copy(
                                distanceSmartControl = state.distanceSmartControl.copy(
                                    configuration = state.distanceSmartControl.configuration?.copy(
                                        elevationParameter = state.distanceSmartControl.configuration.elevationParameter.copy(
                                            value = event.value
                                        )
                                    )
                                )
                            )
                        }
                        ProgressType.DURATION -> {
                            // Applies the same nested copy as the distance branch to the duration
                            // configuration, with the same loss of the value when the
                            // configuration is null.
                            state.copy(
                                durationSmartControl = state.durationSmartControl.copy(
                                    configuration = state.durationSmartControl.configuration?.copy(
                                        elevationParameter = state.durationSmartControl.configuration.elevationParameter.copy(
                                            value = event.value
                                        )
                                    )
                                )
                            )
                        }
                        else -> {
                            state
                        }
                    }
                } else if (event is SmartControlEvent.DesiredRemainingBatteryValueUpdated) {
                    when (state.selectedType?.first) {
                        ProgressType.DISTANCE -> {
                            // A new desired battery value goes through withValueRange and, unlike
                            // the elevation and slider updates, turns the update button on.
                            state.copy(
                                distanceSmartControl = state.distanceSmartControl.withValueRange(
                                    value = event.value
                                ),
                                isUpdateButtonEnabled = true
                            )
                        }
                        ProgressType.DURATION -> {
                            state.copy(
                                durationSmartControl = state.durationSmartControl.withValueRange(
                                    value = event.value
                                ),
                                isUpdateButtonEnabled = true
                            )
                        }
                        else -> {
                            state
                        }
                    }
                } else {
                    state
                }
            }
            is SmartControlEvent.SelectedSmartControlTypeRemainingValueUpdated -> {
                // Uses the same selected-type routing as above, but passes shouldEndWhereIStarted
                // = true and enables the update button. For example, a DISTANCE selection with
                // remainingValue 5 stores 5L in the distance sub-state.
                when (state.selectedType?.first) {
                    ProgressType.DISTANCE -> {
                        state.copy(
                            distanceSmartControl = state.distanceSmartControl.withRemainingValue(
                                shouldEndWhereIStarted = true,
                                remainingValue = event.remainingValue.toLong()
                            ),
                            isUpdateButtonEnabled = true
                        )
                    }
                    ProgressType.DURATION -> {
                        state.copy(
                            durationSmartControl = state.durationSmartControl.withRemainingValue(
                                remainingValue = event.remainingValue,
                                shouldEndWhereIStarted = true
                            ),
                            isUpdateButtonEnabled = true
                        )
                    }
                    else -> {
                        state
                    }
                }
            }
            is SmartControlEvent.DistanceSmartControlConfiguration -> {
                // Sets the selected type from the event and stores its config in the distance
                // sub-state. The as cast throws ClassCastException if the event carries any other
                // configuration class. The update button is enabled only when isSelectedTypeActive
                // is exactly false, so an already active type starts with the button off.
                state.copy(
                    selectedType = event.type.toTypeTriplet(),
                    distanceSmartControl = state.distanceSmartControl.copy(
                        configuration = event.config as BikeModels.SmartControlDistanceConfiguration
                    ),
                    isSelectedTypeActive = event.isSelectedTypeActive,
                    isUpdateButtonEnabled = event.isSelectedTypeActive == false
                )
            }
            is SmartControlEvent.DurationSmartControlConfiguration -> {
                // Mirrors the distance configuration branch for duration, with the same cast and
                // the same button rule.
                state.copy(
                    selectedType = event.type.toTypeTriplet(),
                    durationSmartControl = state.durationSmartControl.copy(
                        configuration = event.config as BikeModels.SmartControlDurationConfiguration
                    ),
                    isSelectedTypeActive = event.isSelectedTypeActive,
                    isUpdateButtonEnabled = event.isSelectedTypeActive == false
                )
            }
            is SmartControlEvent.CalculatedSupportLevel -> {
                // Stores the calculated level as its string form in whichever sub-state is
                // selected. The level is dropped when no known type is selected.
                when (state.selectedType?.first) {
                    ProgressType.DISTANCE -> {
                        state.copy(
                            distanceSmartControl = state.distanceSmartControl.copy(
                                distanceSupportLevel = event.level.toString()
                            )
                        )
                    }
                    ProgressType.DURATION -> {
                        state.copy(
                            durationSmartControl = state.durationSmartControl.copy(
                                durationSupportLevel = event.level.toString()
                            )
                        )
                    }
                    else -> {
                        state
                    }
                }
            }
            is SmartControlEvent.Failure -> {
                // Leaves the state as it is and passes a ShowFailureToast, carrying the event's
                // possibly null message, to emitResult.
                emitResult(SmartControlEffect.ShowFailureToast(event.message))
                state
            }
            is SmartControlEvent.SmartControlStopped -> {
                // Sets only this flag; no other field is reset when smart control stops.
                state.copy(
                    isStartingSmartControl = true
                )
            }
            is SmartControlEvent.SmartControlUpdateStatus -> {
                // Replaces the status with the event's value, whatever type is selected.
                state.copy(smartControlStatus = event.status)
            }
            is SmartControlEvent.RemainingDistanceUpdated -> {
                // Always applies to the distance sub-state, whatever type is selected. It uses a
                // fixed remaining value of 0 with shouldEndWhereIStarted = true and reads nothing
                // from the event.
                state.copy(
                    distanceSmartControl = state.distanceSmartControl.withRemainingValue(
                        shouldEndWhereIStarted = true,
                        remainingValue = 0
                    )
                )
            }
            is SmartControlEvent.RemainingDurationUpdated -> {
                // Does the same for the duration sub-state, which is also updated whatever type is
                // selected.
                state.copy(
                    durationSmartControl = state.durationSmartControl.withRemainingValue(
                        remainingValue = 0,
                        shouldEndWhereIStarted = true
                    )
                )
            }
            is SmartControlEvent.SmartControlReset -> {
                // Sets only isUpdatingSmartControl, as the deactivation branch below sets only its
                // own flag.
                state.copy(
                    isUpdatingSmartControl = true
                )
            }
            is SmartControlEvent.SmartControlDeactivated -> {
                state.copy(
                    isDeactivatingSmartControl = true
                )
            }
            is SmartControlEvent.BatteryRangeUpdated -> {
                // Stores the new range in the selected sub-state. Unlike a new battery value, it
                // does not enable the update button.
                when (state.selectedType?.first) {
                    ProgressType.DISTANCE -> {
                        state.copy(
                            distanceSmartControl = state.distanceSmartControl.withValueRange(
                                range = event.range
                            )
                        )
                    }
                    ProgressType.DURATION -> {
                        state.copy(
                            durationSmartControl = state.durationSmartControl.withValueRange(
                                range = event.range
                            )
                        )
                    }
                    else -> {
                        state
                    }
                }
            }
            is SmartControlEvent.UnitPreferenceUpdated -> {
                // Writes the unit system only into the distance sub-state, whatever type is
                // selected.
                state.copy(
                    distanceSmartControl = state.distanceSmartControl.copy(
                        unitSystem = event.unitSystem
                    )
                )
            }
        }
    }
}
