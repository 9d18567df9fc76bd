/*
 * Streams live assist information (travel mode, profile scaling, current scaling and an optional
 * display name) to a single callback. `subscribe` launches `collectAssistInfo` on the default
 * dispatcher. That coroutine first reads the current state once and then follows travel-mode
 * notifications from Bluetooth, combined with the smart mode status. In parallel it emits one info
 * per travel mode from the tune configuration. Dependencies come from Koin on every call, and
 * cancelling the returned disposable cancels the whole tree of coroutines.
 */
package com.dorsavia.turboconnect.api.diagnose

import com.dorsavia.turboconnect.api.smartmode.InternalSmartMode
import com.dorsavia.turboconnect.api.smartmode.SmartMode
import com.dorsavia.turboconnect.api.smartmode.SmartModeStatus
import com.dorsavia.turboconnect.api.tune.TunableParameterBase
import com.dorsavia.turboconnect.api.tune.TuneConfiguration
import com.dorsavia.turboconnect.bluetooth.BluetoothManager
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.disposables.DisposableJob
import com.dorsavia.turboconnect.koin.TurboSDKKoinComponent
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.auth.Policy
import com.dorsavia.turboconnect.model.catch
import com.dorsavia.turboconnect.model.catchSuspend
import com.dorsavia.turboconnect.model.diagnose.AssistInfo
import com.dorsavia.turboconnect.model.fold
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.model.tune.MetaParameterType
import com.dorsavia.turboconnect.model.tune.TravelMode
import com.dorsavia.turboconnect.repository.AssistModesRepository
import com.dorsavia.turboconnect.security.AccessPolicy
import com.dorsavia.turboconnect.usecase.tune.TuneUseCase
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Holds no fields of its own: each getter below resolves its dependency from Koin when called, so
 * no resolved instance is cached between calls.
 */
internal class AssistInfoLiveProperty : BikeLiveProperty<AssistInfo>, KoinComponent by TurboSDKKoinComponent() {
    internal fun getAssistModesRepository(): AssistModesRepository {
        return get()
    }

    internal fun getBluetoothManager(): BluetoothManager {
        return get()
    }

    internal fun getDispatcherProvider(): DispatcherProvider {
        return get()
    }

    internal fun getSmartMode(): SmartMode? {
        // Yields null whenever the tune configuration read is not a Success, and the smart-mode
        // logic below then treats the bike as having no smart mode.
        return (getTuneUseCase().getTuneConfiguration() as? Success)?.data?.smartMode
    }

    internal fun getTuneUseCase(): TuneUseCase {
        return get()
    }

    @AccessPolicy(accessPolicy = Policy.BIKE_METRICS_MOTOR_LIVE_DATA_ASSIST_LIVE_INFO)
    override fun subscribe(callback: (AssistInfo) -> Unit): Result<Disposable> {
        // The job runs until it is cancelled or fails, because collectAssistInfo never returns
        // normally.
        val job = getDispatcherProvider().default.launch {
            collectAssistInfo(callback)
        }

        // Runs on every completion, cancellation through the disposable included, so the log then
        // holds the cancellation exception's trace.
        job.invokeOnCompletion(object : (Throwable?) -> Unit {
            override fun invoke(it: Throwable?) {
                Log.e("AssistInfoLiveProperty job finished: ${it?.stackTraceToString()}")
            }
        })

        return Success(DisposableJob(job))
    }

    /**
     * Both children deliver to the same callback, so the live values and the tuning values reach
     * it interleaved. awaitCancellation keeps the scope open even after both children finish, for
     * example when both flows are empty.
     */
    internal suspend fun collectAssistInfo(callback: (AssistInfo) -> Unit): Nothing = coroutineScope {
        launch {
            // The one-shot read runs before collection starts, so a subscriber gets an initial
            // value without waiting for a mode change. A failed read is dropped without a
            // callback.
            val current = readCurrentAssistInfo()
            if (current is Success) {
                callback(current.data)
            }
            getAssistParamsFlow().collect { callback(it) }
        }
        launch {
            // Each emitted array is spread into one callback call per travel mode.
            getTuneParamsFlow().collect { infos -> infos.forEach(callback) }
        }
        awaitCancellation()
    }

    // With a software smart mode the reported travel mode is replaced by SMART while it is active,
    // and while it is paused the ECO mode still counts as SMART.
    internal fun computeAssistInfo(
        currentScaling: Int,
        profileScaling: Int,
        smartModeStatus: SmartModeStatus,
        travelMode: TravelMode
    ): AssistInfo {
        // Only an InternalSmartMode with the software flag set enables the substitution; a null or
        // other smart mode leaves the travel mode as reported.
        val isSoftwareSmartMode = (getSmartMode() as? InternalSmartMode)?.isSoftwareSmartMode == true
        var mode = travelMode
        if (isSoftwareSmartMode) {
            when (smartModeStatus) {
                SmartModeStatus.ACTIVE -> mode = TravelMode.SMART
                SmartModeStatus.PAUSED -> if (mode == TravelMode.ECO) {
                    mode = TravelMode.SMART
                }
                else -> Unit
            }
        }
        // Example: the reported mode is ECO, the status is PAUSED and smart mode is in software,
        // so the mode becomes SMART and the info carries no display name. With a hardware smart
        // mode, ECO stays ECO and gets its repository name if one exists.
        return if (isSoftwareSmartMode && mode == TravelMode.SMART) {
            AssistInfo(profileScaling, currentScaling, mode)
        } else {
            getAssistModesRepository().getAssistModeName(mode)
                ?.let { AssistInfo(profileScaling, currentScaling, mode, it) }
                ?: AssistInfo(profileScaling, currentScaling, mode)
        }
    }

    internal fun getAllAssistParameters(
        configuration: TuneConfiguration
    ): Map<TravelMode, Map<MetaParameterType, TunableParameterBase<*, *>>> {
        // Builds travel mode to parameter type to parameter, keeping only assist support and
        // assist peak power entries. With associate, a later duplicate key overwrites an earlier
        // one, both for modes and for parameter types.
        return configuration.availableModes.associate { mode ->
            mode.travelMode to mode.tunableParameters
                .filter { parameter ->
                    parameter.meta.parameterType == MetaParameterType.ASSIST_SUPPORT ||
                        parameter.meta.parameterType == MetaParameterType.ASSIST_PEAK_POWER
                }
                .associate { parameter -> parameter.meta.parameterType to parameter as TunableParameterBase<*, *> }
        }
    }

    internal fun getAssistParamsFlow(): Flow<AssistInfo> {
        // A failed subscription ends up as an empty flow, so the live branch then emits nothing.
        return getBluetoothManager().subscribe(BikeParameter.MOTOR_ACTIVE_TRAVEL_MODE)
            .catch { Success(emptyFlow()) }
            .then { values ->
                Success(values.combine(smartModeStatusFlow(getSmartMode())) { value, status ->
                    val travelMode = TravelMode.fromValue(value.intValue)
                    // combine runs this block whenever either the travel mode or the smart status
                    // changes. Each run re-reads both scalings over Bluetooth before the info is
                    // computed.
                    computeAssistInfo(
                        readActiveCurrentScaling(travelMode),
                        readActiveProfileScaling(travelMode),
                        status,
                        travelMode
                    )
                })
            }
            .fold { emptyFlow() }
    }

    internal fun getModeFlow(
        travelMode: TravelMode,
        parameters: Map<MetaParameterType, TunableParameterBase<*, *>>
    ): Flow<AssistInfo> {
        // Parameters missing from the map leave the AssistInfo defaults in place for that field.
        val defaultInfo = getAssistModesRepository().getAssistModeName(travelMode)
            ?.let { AssistInfo(mode = travelMode, displayName = it) }
            ?: AssistInfo(mode = travelMode)
        // Each source emits the same value from onStart and from its body, so the combined flow
        // can deliver an identical info more than once.
        val supportFlow = flow {
            emit(defaultInfo.copy(profileScaling = parameters[MetaParameterType.ASSIST_SUPPORT]?.getTuneValue() ?: defaultInfo.profileScaling))
        }.onStart {
            emit(defaultInfo.copy(profileScaling = parameters[MetaParameterType.ASSIST_SUPPORT]?.getTuneValue() ?: defaultInfo.profileScaling))
        }
        val peakPowerFlow = flow {
            emit(defaultInfo.copy(currentScaling = parameters[MetaParameterType.ASSIST_PEAK_POWER]?.getTuneValue() ?: defaultInfo.currentScaling))
        }.onStart {
            emit(defaultInfo.copy(currentScaling = parameters[MetaParameterType.ASSIST_PEAK_POWER]?.getTuneValue() ?: defaultInfo.currentScaling))
        }
        // Takes profileScaling from the support source and currentScaling from the peak-power
        // source. The mode and name are the same in both.
        return combine(supportFlow, peakPowerFlow) { support, peakPower ->
            support.copy(currentScaling = peakPower.currentScaling)
        }
    }

    internal fun getTuneParamsFlow(): Flow<Array<AssistInfo>> {
        return getTuneUseCase().getTuneConfiguration()
            .then { configuration ->
                val flows = getAllAssistParameters(configuration).map { (travelMode, parameters) ->
                    getModeFlow(travelMode, parameters)
                }
                // combine waits until every mode flow has emitted, then sends the latest info of
                // each mode together as one array, in the order of the configuration's modes.
                Success(flows.let { modeFlows -> combine(modeFlows) { infos -> infos } })
            }
            .fold { emptyFlow() }
    }

    // Falls back to the per-mode setting when the active value cannot be read.
    internal suspend fun readActiveCurrentScaling(travelMode: TravelMode): Int {
        // Example: the active read fails while in TRAIL, so the TRAIL current-scaling setting is
        // read instead. If that read also fails, the result is 0.
        return when (val result = getBluetoothManager().readParameter(BikeParameter.MOTOR_ACTIVE_CURRENT_SCALING)) {
            is Success -> result.data.intValue
            is Failure -> {
                // Travel modes other than the four listed have no setting parameter, and their
                // fallback is 0.
                val parameter = when (travelMode) {
                    TravelMode.ECO -> BikeParameter.MOTOR_CURRENT_SCALING_ECO_SETTING
                    TravelMode.TRAIL -> BikeParameter.MOTOR_CURRENT_SCALING_TRAIL_SETTING
                    TravelMode.TURBO -> BikeParameter.MOTOR_CURRENT_SCALING_TURBO_SETTING
                    TravelMode.SMART -> BikeParameter.MOTOR_CURRENT_SCALING_SMART_SETTING
                    else -> null
                } ?: return 0
                (getBluetoothManager().readParameter(parameter) as? Success)?.data?.intValue ?: 0
            }
        }
    }

    // Falls back to the per-mode setting when the active value cannot be read.
    internal suspend fun readActiveProfileScaling(travelMode: TravelMode): Int {
        // Same scheme as the current scaling: a failed active read falls back to the mode's
        // setting, and a missing setting or a second failure gives 0.
        return when (val result = getBluetoothManager().readParameter(BikeParameter.MOTOR_ACTIVE_PROFILE_SCALING)) {
            is Success -> result.data.intValue
            is Failure -> {
                val parameter = when (travelMode) {
                    TravelMode.ECO -> BikeParameter.MOTOR_PROFILE_SCALING_ECO_SETTING
                    TravelMode.TRAIL -> BikeParameter.MOTOR_PROFILE_SCALING_TRAIL_SETTING
                    TravelMode.TURBO -> BikeParameter.MOTOR_PROFILE_SCALING_TURBO_SETTING
                    TravelMode.SMART -> BikeParameter.MOTOR_PROFILE_SCALING_SMART_SETTING
                    else -> null
                } ?: return 0
                (getBluetoothManager().readParameter(parameter) as? Success)?.data?.intValue ?: 0
            }
        }
    }

    /**
     * Reads the travel mode once and then resolves both scalings from it, so the result matches
     * one moment's mode.
     */
    internal suspend fun readCurrentAssistInfo(): Result<AssistInfo> {
        return getBluetoothManager().readParameter(BikeParameter.MOTOR_ACTIVE_TRAVEL_MODE)
            .catchSuspend { Failure(it) }
            .thenSuspend { value ->
                val travelMode = TravelMode.fromValue(value.intValue)
                // The reads run one after another, so up to four further Bluetooth reads follow
                // the travel-mode read.
                val profileScaling = readActiveProfileScaling(travelMode)
                val currentScaling = readActiveCurrentScaling(travelMode)
                // Unlike computeAssistInfo, this path applies no smart-mode substitution and
                // always looks up the mode's display name.
                Success(
                    getAssistModesRepository().getAssistModeName(travelMode)
                        ?.let { AssistInfo(profileScaling, currentScaling, travelMode, it) }
                        ?: AssistInfo(profileScaling, currentScaling, travelMode)
                )
            }
    }

    /**
     * Wrapping in flow defers creating the callbackFlow until collection. Without a smart mode, it
     * emits a single INACTIVE and completes, and combine keeps using that last value.
     */
    internal fun smartModeStatusFlow(smartMode: SmartMode?): Flow<SmartModeStatus> {
        return flow {
            emitAll(
                smartMode?.let { mode -> callbackFlow { SmartModeStatusCollector(this@AssistInfoLiveProperty, mode)(this) } }
                    ?: flowOf(SmartModeStatus.INACTIVE)
            )
        }
    }
}
