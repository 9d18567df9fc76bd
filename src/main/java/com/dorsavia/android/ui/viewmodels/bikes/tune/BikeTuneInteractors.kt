package com.dorsavia.android.ui.viewmodels.bikes.tune

import app.bike.BikeCommand
import app.bike.BikeSetting
import bike.BikeTuneInput
import bike.CommandArgument
import app.bike.Resource
import com.dorsavia.android.repositories.UserPreferencesRepository
import com.dorsavia.android.ui.viewmodels.bikes.BikeSensitivityState
import com.dorsavia.auth.AuthFacade
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart

internal class BikeTuneInteractors(
    private val bikeRepository: BikeRepository,
    private val userPreferencesRepository: UserPreferencesRepository,
    private val auth: AuthFacade?
) : ActionFlowHandler<BikeTuneAction, BikeTuneIntent> {

    /**
     * Takes a single snapshot of the presets and does not keep observing them. If the preset
     * source completes without emitting, no DefaultPresets intent is produced.
     */
    private suspend fun observeBikes(): Flow<BikeTuneIntent> =
        bikeRepository.bikeDataSource.bikeDao.observePresets()
            .firstOrNull()?.let { presets ->
                flowOf(BikeTuneIntent.DefaultPresets(presets = presets))
            } ?: emptyFlow()

    /**
     * Each mode's state is read once: observeTravelMode suspends until both tune parameters report
     * Success, so one mode still loading holds back the whole list. A mode that is missing from
     * the results yields no update at all, and an empty result list yields an empty flow.
     */
    private suspend fun combineTuneResults(): Flow<BikeTuneIntent> {

        // One knob state update for each assist mode the bike reports, in eco, trail, turbo order.

        val tuneAssistModes: List<BikeTuneInput.TuneAssistMode>
        = bikeRepository.bikeDataSource.bikeDao.getTuneAssistModeResults()

        val ecoMode: BikeTuneInput.TuneAssistMode? = tuneAssistModes
            .firstOrNull { it == BikeTuneInput.TuneAssistMode.ECO }
        val ecoState = if (ecoMode != null) observeTravelMode(assistMode = ecoMode) else null

        val trailMode: BikeTuneInput.TuneAssistMode? = tuneAssistModes
            .firstOrNull { it == BikeTuneInput.TuneAssistMode.TRAIL }
        val trailState = if (trailMode != null) observeTravelMode(assistMode = trailMode) else null

        val turboMode: BikeTuneInput.TuneAssistMode? = tuneAssistModes
            .firstOrNull { it == BikeTuneInput.TuneAssistMode.TURBO }
        val turboState = if (turboMode != null) observeTravelMode(assistMode = turboMode) else null

        return listOfNotNull(ecoState, trailState, turboState).asFlow()
    }

    /**
     * Returns the first pair of Success values for support and peak power. Null comes only if
     * either source completes without ever emitting a Success. distinctUntilChanged has no effect
     * here, because only the first combined value is taken.
     */
    private suspend fun observeTravelMode(
        assistMode: BikeTuneInput.TuneAssistMode
    ): BikeTuneIntent.KnobStateUpdate? = combine(
        bikeRepository.bikeDataSource.bikeDao.observeTuneParameter(
            BikeSetting.ASSIST_SUPPORT,
            assistMode
        ).filter { it is Resource.Success },
        bikeRepository.bikeDataSource.bikeDao.observeTuneParameter(
            BikeSetting.ASSIST_PEAK_POWER,
            assistMode
        ).filter { it is Resource.Success }
    ) { support, power ->
        BikeTuneIntent.KnobStateUpdate(
            knobStates = listOf(
                KnobsState(
                    travelMode = assistMode,
                    supportValue = (support as Resource.Success).data.value,
                    powerValue = (power as Resource.Success).data.value
                )
            )
        )
    }
        .distinctUntilChanged()
        .firstOrNull()

    private fun writeSupportAndPowerValues(
        supportValue: Int,
        travelMode: BikeTuneInput.TuneAssistMode,
        powerValue: Int
    ): Flow<BikeTuneIntent> = flow {
        // Wraps the action flow so the write runs only when it is collected; nothing is written
        // while the flow is merely being built.
        emitAll(
            WriteSupportAndPowerValuesAction(supportValue, travelMode, powerValue).toFlow(this@BikeTuneInteractors)
        )
    }

    /**
     * Each branch maps one action to the intents it yields. Several branches emit intents whose
     * names do not match the action, such as ShowLoading yielding Closed, so the mapping has to be
     * read branch by branch.
     */
    override fun processAction(action: BikeTuneAction): Flow<BikeTuneIntent> = when (action) {
        is BikeTuneAction.PresetSelected ->
            bikeRepository.applyPreset(
                BikeCommand.ApplyPreset,
                CommandArgument.SelectedPreset(action.preset)
            ).map { BikeTuneIntent.Cancelled }
        // Writes every knob state at once and reports a single start instead of one per mode.
        is BikeTuneAction.PresetUnselected -> action.knobStates
            .map { (mode, knobState) ->
                writeSupportAndPowerValues(
                    supportValue = knobState.supportValue,
                    travelMode = mode,
                    powerValue = knobState.powerValue
                ).filterNot { it is BikeTuneIntent.Cancelled }
            }
            .merge()
            .onStart { emit(BikeTuneIntent.Cancelled) }
        // Clearing tune values only hides the tune guide; the stored tune parameters are left
        // unchanged.
        BikeTuneAction.ClearTuneValues -> flowOf(BikeTuneIntent.TuneGuide(show = false))
        is BikeTuneAction.NavigateToAccelerationSensitivity -> flowOf(
            BikeTuneIntent.NavigateToAccelerationSensitivity(
                bikeSetting = when (action.param) {
                    // The all-knobs target opens the acceleration response setting.
                    BikeTuneAction.KnobTarget.AllKnobsTarget -> BikeSetting.ACCELERATION_RESPONSE
                    // The single-knob target opens the shuttle setting.
                    BikeTuneAction.KnobTarget.SingleKnobTarget -> BikeSetting.SHUTTLE
                }
            )
        )
        // ShowLoading is answered with a Closed intent.
        BikeTuneAction.ShowLoading -> flowOf(BikeTuneIntent.Closed)

        // ResetKnobStates is answered with an Opened intent.
        BikeTuneAction.ResetKnobStates -> flowOf(BikeTuneIntent.Opened)
        is BikeTuneAction.UpdateTuneValues ->
            writeSupportAndPowerValues(action.supportValue, action.travelMode, action.powerValue)
    }

    /**
     * Allows only one action to be processed at a time, so two writes cannot run in parallel.
     */
    override fun getConcurrency(action: BikeTuneAction): Int = 1

    /**
     * Merges the per-bike streams with the tune guide preference. The guide preference keeps
     * emitting whatever the bike's connection state is.
     */
    override fun initResults(): Flow<BikeTuneIntent> {
        return merge(
            bikeRepository.observeSelectedBike()
                .flatMapLatest {
                    // When connected, Cancelled is sent first to reset the state. The tune results
                    // are loaded once here, and then again on every Success of the default travel
                    // mode setting, because changing that mode can change the knob values.
                    when (it) {
                        is BikeConnectionState.Connected -> merge(
                            flowOf(BikeTuneIntent.Cancelled),
                            observeBikes(),
                            combineTuneResults(),
                            bikeRepository.bikeDataSource.bikeDao.observeAppSetting(
                                BikeSetting.SYSTEM_DEFAULT_TRAVEL_MODE
                            )
                                .filter { setting -> setting is Resource.Success }
                                .flatMapLatest { combineTuneResults() },
                            combine(
                                bikeRepository.bikeDataSource.bikeDao.observeAppSetting(
                                    BikeSetting.ACCELERATION_RESPONSE
                                ),
                                bikeRepository.bikeDataSource.bikeDao.observeAppSetting(
                                    BikeSetting.SHUTTLE
                                )
                            ) { accResponse, shuttle ->
                                BikeTuneIntent.AccelerationStateUpdate(
                                    accelerationModule = BikeTuneSensor.AccelerationSensor(
                                        status = accResponse,
                                        respectEnabled = true
                                    ),
                                    shuttleModule = BikeTuneSensor.ShuttleSensor(
                                        status = shuttle,
                                        respectEnabled = true
                                    ),
                                )
                            },
                            bikeRepository.bikeDataSource.observeSmartControl()
                                .map { smartControl ->
                                    BikeTuneIntent.SmartControlStatusChanged(
                                        smartControl = smartControl,
                                    )
                                },
                            BikeSensitivityState.accelerationSensitivity
                                .mapNotNull { accelerationSensitivity -> accelerationSensitivity }
                                .map { accelerationSensitivity ->
                                    BikeTuneIntent.AccelerationSensitivity(
                                        value = accelerationSensitivity
                                    )
                                },
                        )
                        else -> flowOf(
                            BikeTuneIntent.BikeDisconnected(bikeName = it.bike.name)
                        )
                    }
                },
            userPreferencesRepository.tuneGuideCompletedFlow
                .map { BikeTuneIntent.TuneGuideStatusUpdated(step = it) }
        )
    }
}
