/*
 * Turns tune-screen actions into bike writes and screen intents, and builds the intent stream the
 * screen observes. processAction handles one action at a time. Preset choices go through the
 * repository's behavior-state flow, knob edits go through writeSupportAndPowerValues, and the
 * other actions map to fixed intents. getResultFlow watches the selected bike. While that bike is
 * connected, it merges presets, per-mode knob values, travel-mode changes, and the acceleration
 * and status streams, and it merges the tune guide flag in regardless of connection. Both paths
 * use the same bikeRepository.bikeApi.
 */
package com.dorsavia.android.ui.viewmodels.bikes.tune

import app.bike.BikeAction
import app.bike.BikeCommand
import app.bike.BikeSetting
import app.bike.Resource
import app.bike.TuneInput
import com.dorsavia.android.repositories.UserPreferencesRepository
import com.dorsavia.android.ui.viewmodels.bikes.AccelerationResponsivenessInteractors
import com.dorsavia.auth.AuthFacade
import com.dorsavia.bikes.database.BikeConnectionState
import com.dorsavia.bikes.database.BikeRepository
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onStart

/**
 * Implements the handler contract with BikeTuneAction in and TuneIntent out.
 */
class BikeTuneInteractors(
    val bikeRepository: BikeRepository,
    val userPreferencesRepository: UserPreferencesRepository,
    val auth: AuthFacade?
) : ActionFlowHandler<BikeTuneAction, TuneIntent> {

    /**
     * Suspends until observeAlarms gives its first value and wraps it as one DefaultPresets
     * intent. If that flow completes without a value, the result is an empty flow, so no preset
     * intent is sent at all.
     */
    private suspend fun readDefaultPresets(): Flow<TuneIntent> =
        bikeRepository.bikeApi.observeAlarms()
            .firstOrNull()?.let { presets ->
                flowOf(TuneIntent.DefaultPresets(defaultPresets = presets))
            } ?: emptyFlow()

    /**
     * Each mode is awaited in turn, so trail is not read until eco has produced its first pair. A
     * mode whose pair never arrives is left out. For example, supported modes [TURBO, ECO] still
     * give two updates, eco first.
     */
    private suspend fun tunableModeFlow(): Flow<TuneIntent> {

        // One knob state update for each assist mode the bike reports, in eco, trail, turbo order.

        val tuneAssistModes: List<TuneInput.TuneAssistMode> = bikeRepository.bikeApi.getSupportedModes()

        // firstOrNull here only tests membership, because the value found always equals the
        // constant, so the order of the supported list does not change the result.
        val ecoMode: TuneInput.TuneAssistMode? = tuneAssistModes
            .firstOrNull { it == TuneInput.TuneAssistMode.ECO }
        val ecoState = if (ecoMode != null) observeTravelMode(assistMode = ecoMode) else null

        val trailMode: TuneInput.TuneAssistMode? = tuneAssistModes
            .firstOrNull { it == TuneInput.TuneAssistMode.TRAIL }
        val trailState = if (trailMode != null) observeTravelMode(assistMode = trailMode) else null

        val turboMode: TuneInput.TuneAssistMode? = tuneAssistModes
            .firstOrNull { it == TuneInput.TuneAssistMode.TURBO }
        val turboState = if (turboMode != null) observeTravelMode(assistMode = turboMode) else null

        // The flow replays updates that were already read and then completes, so it does not
        // follow later changes by itself; getResultFlow calls this again to refresh.
        return listOfNotNull(ecoState, trailState, turboState).asFlow()
    }

    /**
     * Returns the first pair of values for support and peak power. Null comes only if either
     * source completes without ever giving a value.
     */
    private suspend fun observeTravelMode(
        assistMode: TuneInput.TuneAssistMode
    ): TuneIntent.KnobStateUpdate? = combine(
        bikeRepository.bikeApi.observeMetricFor(BikeSetting.ASSIST_SUPPORT, assistMode),
        bikeRepository.bikeApi.observeMetricFor(BikeSetting.ASSIST_PEAK_POWER, assistMode),
        TravelModeCombiner(assistMode)::invoke
    )
        .filterNotNull()
        .firstOrNull()

    /**
     * The three values are passed on in the action's positional order, so callers that use
     * positional arguments must keep the support, mode, power order.
     */
    private fun writeSupportAndPowerValues(
        supportValue: Int,
        travelMode: TuneInput.TuneAssistMode,
        powerValue: Int
    ): Flow<TuneIntent> = flow {
        // Wraps the action so the write runs only when it is collected; nothing is written
        // while the flow is merely being built.
        WriteSupportAndPowerValuesAction(this@BikeTuneInteractors, supportValue, travelMode, powerValue)(this)
    }

    /**
     * The when has no else branch, so adding a new BikeTuneAction type will not compile until that
     * type gets a branch here.
     */
    override fun processAction(action: BikeTuneAction): Flow<TuneIntent> = when (action) {
        // Loading keeps the picked preset selected, success ends in Dismissed, a failure clears
        // the knobs' loading.
        is BikeTuneAction.PresetSelected -> ResultMapFlow(
            bikeRepository.observeBehaviorState(BikeCommand.ApplyPreset, BikeAction.ApplyPreset(action.preset)),
            action
        )
        // Writes every knob state at once and reports a single start instead of one per mode.
        is BikeTuneAction.PresetUnselected -> action.knobStates
            .map { (mode, knobState) ->
                FilteredResultFlow(
                    writeSupportAndPowerValues(
                        supportValue = knobState.supportValue,
                        travelMode = mode,
                        powerValue = knobState.powerValue
                    )
                )
            }
            .merge()
            .onStart { emit(TuneIntent.Cancelled) }
        // Clearing tune values only asks for the tune guide; the stored tune parameters are left
        // unchanged.
        BikeTuneAction.ClearTuneValues -> flowOf(TuneIntent.TuneGuide(hasCompletedGuide = false))
        is BikeTuneAction.NavigateToAccelerationSensitivity -> flowOf(
            TuneIntent.NavigateToAccelerationSensitivity(
                param = when (action.param) {
                    // The target only picks which setting the navigation intent carries; no bike
                    // value is read or written on this path.
                    BikeTuneAction.KnobTarget.AllKnobsTarget -> BikeSetting.ACCELERATION_RESPONSE
                    BikeTuneAction.KnobTarget.SingleKnobTarget -> BikeSetting.SHUTTLE
                }
            )
        )
        // This branch and the next one each emit one fixed intent and complete without talking to
        // the bike.
        BikeTuneAction.ShowLoading -> flowOf(TuneIntent.Closed)

        BikeTuneAction.ResetKnobStates -> flowOf(TuneIntent.Opened)
        is BikeTuneAction.UpdateTuneValues ->
            writeSupportAndPowerValues(action.supportValue, action.travelMode, action.powerValue)
    }

    /**
     * Every action gets the same index, BLOCK_SEQUENTIAL, whatever its type.
     */
    override fun indexOf(action: BikeTuneAction): Int = ActionFlowHandler.BLOCK_SEQUENTIAL

    /**
     * The guide flow is merged outside flatMapLatest, so tune guide status keeps flowing even when
     * no bike is selected or connected. Null selections are dropped, so a cleared selection leaves
     * the last bike's streams running instead of cancelling them.
     */
    override fun getResultFlow(): Flow<TuneIntent> {
        return merge(
            bikeRepository.observeSelectedBike()
                .filterNotNull()
                .flatMapLatest {
                    // Each new connection state cancels the previous branch, so going from
                    // Connected to any other state stops all merged streams and sends one
                    // BikeDisconnected. readDefaultPresets and tunableModeFlow suspend here before
                    // merge is built, so Cancelled is emitted only after the presets and every
                    // supported mode have been read. Each successful default travel mode then
                    // re-reads all knob states, and loading or error results are ignored.
                    when (it) {
                        is BikeConnectionState.Connected -> merge<TuneIntent>(
                            flowOf(TuneIntent.Cancelled),
                            readDefaultPresets(),
                            tunableModeFlow(),
                            bikeRepository.bikeApi.observeMetric(BikeSetting.SYSTEM_DEFAULT_TRAVEL_MODE)
                                .filterIsInstance<Resource.Success<*>>()
                                .flatMapLatest { selected ->
                                    merge(tunableModeFlow(), flow { SelectedAssistModeFlatMapper(this@BikeTuneInteractors)(this, selected) })
                                },
                            combine(
                                bikeRepository.bikeApi.observeMetric(BikeSetting.ACCELERATION_RESPONSE),
                                bikeRepository.bikeApi.observeMetric(BikeSetting.SHUTTLE),
                                AccelerationShuttleCombiner(this)::invoke
                            ),
                            SmartControlStatusFlow(bikeRepository.bikeApi.observeStatus()),
                            AccelerationResponseFlow(AccelerationPairFlow(AccelerationResponsivenessInteractors.results)),
                        )
                        else -> flowOf(
                            TuneIntent.BikeDisconnected(bikeName = it.bike.displayName)
                        )
                    }
                },
            TuneGuideStatusFlow(userPreferencesRepository.tuneGuideCompletedFlow, this)
        )
    }
}
