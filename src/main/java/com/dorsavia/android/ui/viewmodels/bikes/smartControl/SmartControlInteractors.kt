package com.dorsavia.android.ui.viewmodels.bikes.smartControl

import app.bike.ActivityState
import app.bike.BikeAction
import app.bike.BikeCommand
import app.bike.BikeModels
import app.browser.Result2
import com.dorsavia.auth.AuthFacade
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.take
import com.dorsavia.android.utils.toUnitSystem

/**
 * Bridges the bike repository and the auth session's unit preference into smart control events,
 * and turns user actions into bike commands.
 */
class SmartControlInteractors(
    private val bikeRepository: BikeRepository,
    private val authSession: AuthFacade
) : ActionFlowHandler<SmartControlAction, SmartControlEvent> {

    /**
     * The smart control state is read once per config emission, with false when the flow ends
     * empty, so a later change in it shows up only with the next config.
     */
    override fun getResultFlow(): Flow<SmartControlEvent> {
        // Four independent sources are merged into one event stream; none waits for another, and
        // their events interleave in arrival order.
        return merge(
            bikeRepository.bikeApi.observeDeviceInfo()
                .flatMapLatest { config ->
                    merge(
                        flowOf(
                            config.toState(
                                bikeRepository.bikeApi.isActive().firstOrNull() ?: false
                            )
                        ),
                        bikeRepository.bikeApi.observeConnectionState()
                            .map { SmartControlEvent.BatteryRangeUpdated(it) }
                    )
                },
            bikeRepository.bikeApi.observeStatus()
                .map(SmartControlEvent::SmartControlUpdateStatus),
            bikeRepository.observeSelectedBikeConnectionEvents()
                .filterNot { it is BikeConnectionState.Connected }
                .map { SmartControlEvent.SmartControlActivated }
                .distinctUntilChanged(),
            authSession.usersRepository.units
                .map { SmartControlEvent.UnitPreferenceUpdated(it.toUnitSystem()) }
        )
    }

    /**
     * Every branch returns a flow, so each action produces its events through the same path as the
     * result flow. Failures become Failure events and are never thrown.
     */
    override fun processAction(action: SmartControlAction): Flow<SmartControlEvent> {
        return when (action) {
            is SmartControlAction.SelectedSmartControlType -> bikeRepository.observeBehaviorState(
                BikeCommand.UpdateSmartControlConfiguration,
                BikeAction.SmartControlAction.SmartControlTypeChanged(action.type)
            ).flatMapLatest { event ->
                when (event) {
                    // The bike took the type: its configuration is read again and shown (the compiled
                    // ActionResultFlatMapLatestOne); the screen stays.
                    is Result2.Success2 -> bikeRepository.bikeApi.observeDeviceInfo().take(1)
                        .map { it.toState(bikeRepository.bikeApi.isActive().firstOrNull() ?: false) }
                    // Loading is no answer yet: only a failure is reported as one.
                    Result2.Loading -> emptyFlow()
                    else -> flowOf(SmartControlEvent.Failure("Failed to update type"))
                }
            }

            is SmartControlAction.SelectedSmartControlTypeValueUpdated ->
                bikeRepository.bikeApi.observeStatus()
                    .flatMapLatest {
                        // The value goes to the bike only while smart control is inactive (not
                        // started), which answers with its starting support level; while it runs
                        // the value is kept as the remaining one and sent by Update. Each new
                        // activity state cancels a command still in flight.
                        when (it) {
                            ActivityState.INACTIVE -> bikeRepository.observeBehaviorState(
                                BikeCommand.UpdateSmartControlConfiguration,
                                BikeAction.SmartControlAction.SmartControlTypeValueUpdate(action.value)
                            ).flatMapLatest { event ->
                                when (event) {
                                    is Result2.Success2 -> merge(
                                        flowOf(SmartControlEvent.SelectedSmartControlTypeValueUpdated(action.value)),
                                        bikeRepository.bikeApi.observeSignalStrength().take(1).map(SmartControlEvent::CalculatedSupportLevel)
                                    )

                                    // Loading is no answer yet: only a failure is reported as one.
                                    Result2.Loading -> emptyFlow()
                                    else ->
                                        flowOf(SmartControlEvent.Failure("Failed to update type value"))
                                }
                            }

                            else -> flowOf(SmartControlEvent.SelectedSmartControlTypeRemainingValueUpdated(action.value))
                        }
                    }

            is SmartControlAction.DesiredRemainingBatteryValueUpdated ->
                bikeRepository.bikeApi.observeStatus()
                    .flatMapLatest {
                        // Same gate as the target value: the command goes out only while the
                        // activity is inactive, and any other state only keeps the value. A
                        // repeated inactive state re-sends the command.
                        when (it) {
                            ActivityState.INACTIVE -> bikeRepository.observeBehaviorState(
                                BikeCommand.UpdateSmartControlConfiguration,
                                BikeAction.SmartControlAction.SmartControlBatteryUpdate(action.value)
                            ).flatMapLatest { event ->
                                when (event) {
                                    is Result2.Success2 -> merge(
                                        flowOf(SmartControlEvent.DesiredRemainingBatteryValueUpdated(action.value)),
                                        bikeRepository.bikeApi.observeSignalStrength().take(1).map(SmartControlEvent::CalculatedSupportLevel)
                                    )

                                    // Loading is no answer yet: only a failure is reported as one.
                                    Result2.Loading -> emptyFlow()
                                    else -> flowOf(
                                        SmartControlEvent.Failure("Failed to update desired remaining battery value")
                                    )
                                }
                            }

                            else -> flowOf(SmartControlEvent.DesiredRemainingBatteryValueUpdated(action.value))
                        }
                    }

            is SmartControlAction.ElevationValueUpdated -> flowOf(SmartControlEvent.ElevationValueUpdated(action.value))

            // Clearing sends nothing to the bike; it re-emits the started event so the screen
            // returns to its initial state.
            SmartControlAction.ClearAction -> flowOf(SmartControlEvent.SmartControlStarted)

            is SmartControlAction.UpdateSmartControl -> action.config?.let {
                // With no config, nothing is sent and the same failure as a rejected update is
                // emitted.
                bikeRepository.observeBehaviorState(
                    BikeCommand.UpdateSmartControlConfiguration,
                    BikeAction.SmartControlAction.SmartControlConfigUpdate(it)
                ).flatMapLatest { event ->
                    when (event) {
                        is Result2.Success2 -> flowOf(SmartControlEvent.SmartControlStarted)
                        // While the bike works on it the Update button shows loading (SmartControlReset).
                        Result2.Loading -> flowOf(SmartControlEvent.SmartControlReset)
                        else -> flowOf(SmartControlEvent.Failure("Failed to update smart control"))
                    }
                }
            } ?: flowOf(SmartControlEvent.Failure("Failed to update smart control"))

            // Any outcome of the start command, success or not, is reported as activated, because
            // the command result is ignored.
            SmartControlAction.ResumeAction -> bikeRepository.observeBehaviorState(
                BikeCommand.StartSmartControl,
                null
            ).map {
                SmartControlEvent.SmartControlActivated
            }

            // Unlike resume, stop reports a failure when the command does not succeed.
            SmartControlAction.ResetAction -> bikeRepository.observeBehaviorState(
                BikeCommand.StopSmartControl,
                null
            ).flatMapLatest { event ->
                when (event) {
                    is Result2.Success2 -> flowOf(SmartControlEvent.SmartControlReset)
                    // While the bike works on it the Deactivate button shows loading.
                    Result2.Loading -> flowOf(SmartControlEvent.SmartControlDeactivated)
                    else -> flowOf(SmartControlEvent.Failure("Failed to reset smart control"))
                }
            }
        }
    }

    /**
     * Only distance and duration configurations map to a state; any other model becomes a Failure
     * event instead of an error.
     */
    private fun BikeModels?.toState(isSelectedTypeActive: Boolean) = when (this) {
        is BikeModels.SmartControlDistanceConfiguration -> SmartControlEvent.DistanceSmartControlConfiguration(
            config = this,
            isSelectedTypeActive = isSelectedTypeActive
        )

        is BikeModels.SmartControlDurationConfiguration -> SmartControlEvent.DurationSmartControlConfiguration(
            config = this,
            isSelectedTypeActive = isSelectedTypeActive
        )

        else -> SmartControlEvent.Failure("Unknown configuration type")
    }

    /**
     * Return the index of the action; every action shares the same one.
     *
     * @param action the action to find the index of
     */
    override fun indexOf(action: SmartControlAction): Int = 1
}
