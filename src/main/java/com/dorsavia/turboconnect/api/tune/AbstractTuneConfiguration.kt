/*
 * Builds a bike's tune configuration on top of injected SDK services. It exposes the optional bike
 * lock and screen features, the list of other settings, and a check for TCX2 hardware, each judged
 * from the bike's current state. apply writes a TunePreset onto the bike by pairing travel modes,
 * and then parameters, by their type. read does the reverse: it collects the live values of every
 * non-smart mode into an InternalTunePreset through getTunePreset. Koin injection resolves through
 * a private TurboSDKKoinComponent, because getKoin is overridden to use it.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.api.smartmode.SmartMode
import com.dorsavia.turboconnect.api.tune.bikeLock.BikeLockConfig
import com.dorsavia.turboconnect.api.tune.other.screen.ScreenConfigImpl
import com.dorsavia.turboconnect.bluetooth.BluetoothManager
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.koin.TurboSDKKoinComponent
import com.dorsavia.turboconnect.model.BikeParameter
import com.dorsavia.turboconnect.model.BikeSnapshot
import com.dorsavia.turboconnect.model.HmiType
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.model.tune.InternalTunePreset
import com.dorsavia.turboconnect.model.tune.ParameterMeta
import com.dorsavia.turboconnect.model.tune.TravelMode
import com.dorsavia.turboconnect.model.tune.TunePreset
import com.dorsavia.turboconnect.pubsub.StatePublisher
import com.dorsavia.turboconnect.repository.HardwareCompatibilityRepository
import kotlinx.coroutines.withContext
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

abstract class AbstractTuneConfiguration : TuneConfiguration, KoinComponent {
    /**
     * Every `by inject()` below resolves lazily through getKoin, which delegates to this
     * component.
     */
    private val koinComponent = TurboSDKKoinComponent()
    private val screenConfig: ScreenConfigImpl by inject()
    private val bikeLockConfig: BikeLockConfig by inject()
    /**
     * The qualifier selects one publisher among several StatePublisher bindings, and its value is
     * read as a Result.
     */
    private val bikeSnapshotPublisher: StatePublisher<*> by inject(named("BikeSnapshotPublisher"))
    private val hardwareCompatibilityRepository: HardwareCompatibilityRepository by inject()
    
    /**
     * This is resolved again on every access, from this object's own scope when it is a
     * KoinScopeComponent and from the root scope otherwise.
     */
    internal val bluetoothManager: BluetoothManager
        @OptIn(KoinInternalApi::class)
        get() = when (this) {
            is KoinScopeComponent -> scope.get()
            else -> getKoin().scopeRegistry.rootScope.get()
        }
    
    internal val dispatcherProvider: DispatcherProvider
        @OptIn(KoinInternalApi::class)
        get() = when (this) {
            is KoinScopeComponent -> scope.get()
            else -> getKoin().scopeRegistry.rootScope.get()
        }
    
    /**
     * These are always appended to otherSettings without any availability filter.
     */
    internal abstract val primarySettings: List<TunableParameter>
    /**
     * A candidate appears in otherSettings only if its bike parameter is live or cached offline.
     */
    internal abstract val candidateSettings: List<TunableParameter>

    /**
     * Checks if a specific parameter is available on the current bike.
     */
    private fun isParameterAvailable(parameter: BikeParameter): Boolean =
        bluetoothManager.availableParameters.any { it.id == parameter }
    
    /**
     * Determines if the connected bike has TCX2 hardware.
     */
    internal fun isTcx2Hardware(): Boolean {
        // A missing snapshot, a failed one or one with null data all give null here.
        val snapshot = bikeSnapshotPublisher.value.let {
            when (it) {
                is Success<*> -> it.data as BikeSnapshot?
                else -> null
            }
        }
        
        // Without a snapshot the repository is asked about HmiType.UNKNOWN, so the answer is left
        // to its rule for unknown hardware.
        val hmiType = snapshot?.hmiType ?: HmiType.UNKNOWN
        val result = hardwareCompatibilityRepository.isTCX2(hmiType)

        return result
    }

    /**
     * This is re-checked on every read, so it turns null as soon as SYSTEM_LOCK_UNLOCK leaves the
     * available parameters.
     */
    override val bikeLock: BikeLock?
        get() = if (isParameterAvailable(BikeParameter.SYSTEM_LOCK_UNLOCK)) {
            bikeLockConfig
        } else {
            null
        }

    /**
     * This works like bikeLock, but is gated on SYSTEM_WRITE_SCREEN_CONFIGURATION.
     */
    override val bikeScreens: BikeScreens?
        get() = if (isParameterAvailable(BikeParameter.SYSTEM_WRITE_SCREEN_CONFIGURATION)) {
            screenConfig
        } else {
            null
        }

    override fun getKoin(): Koin = koinComponent.getKoin()

    internal suspend fun apply(preset: TunePreset): Result<Unit> =
        withContext(dispatcherProvider.default) {
            // Both lists are sorted by travel mode and zipped by position, so a pair survives only
            // when the same mode sits at the same index. For example, available [A, B] with preset
            // [B] zips to (A, B), which the filter drops.
            availableModes.sortedBy { it.travelMode.ordinal }.zip(preset.modes.sortedBy { it.travelMode.ordinal })
                .filter { (mode, presetMode) -> mode.travelMode == presetMode.travelMode }
                .flatMap {
                    val mode = it.first
                    val presetMode = it.second
                    // Parameters are paired by matching parameter type, in parameter type order.
                    // Parameters present on only one side are never written.
                    mode.tunableParameters.sortedBy { it.meta.parameterType }
                        .mapNotNull { tunable ->
                            presetMode.presetParameters
                                .firstOrNull { it.meta.parameterType == tunable.meta.parameterType }
                                ?.let { tunable to it }
                        }
                }.fold((Success() as Result<Unit>)) { result, (tunableParameter, parameterValue) ->
                    result.thenSuspend {
                        // The cast erases the generic types so the preset's Int value can be
                        // handed to apply.
                        @Suppress("UNCHECKED_CAST")
                        tunableParameter as GenericTunableParameterBase<Any, Any>
                        val writeValue = parameterValue.value

                        tunableParameter.apply(writeValue)
                    }
                }
        }

    /**
     * SmartMode modes are skipped. Each mode's parameters are read in tunableParameters order, and
     * each read is chained onto the previous one.
     */
    internal suspend fun read(): Result<TunePreset> = withContext(dispatcherProvider.io) {
        val modeWithResParams =
            availableModes.filter { it !is SmartMode }.fold((Success(mutableMapOf<TravelMode, List<TuneParameterValue>>()) as Result<Map<TravelMode, List<TuneParameterValue>>>)) { previousResult, mode ->
                previousResult.thenSuspend { tuneParameterValues ->
                    val presetModesResult =
                        mode.tunableParameters.fold((Success(emptyList<TuneParameterValue>()) as Result<List<TuneParameterValue>>)) { previousParamResult, parameter ->
                            previousParamResult.thenSuspend { params ->
                                @Suppress("UNCHECKED_CAST")
                                parameter as GenericTunableParameterBase<Any, *>
                                // The raw Int that was read is wrapped with the parameter's
                                // metadata and appended to that mode's list.
                                parameter.read().then { nextParam ->
                                    Success(params + getTuneParameterValue(parameter, nextParam))
                                }
                            }
                        }

                    // Map plus pair gives a new map with this mode's values added.
                    presetModesResult.then { nextMode -> Success(tuneParameterValues + (mode.travelMode to nextMode)) }
                }
            }

        // The map becomes a preset that carries the default name from getTunePreset.
        return@withContext modeWithResParams.then { modes -> Success(getTunePreset(parameters = modes)) }
    }

    /**
     * The metadata is copied from the parameter once, when this is called, and later changes to
     * the parameter are not reflected.
     */
    internal fun getTuneParameterValue(tunableParameter: GenericTunableParameterBase<*, *>, value: Int) =
        object : TuneParameterValue {
            override val value: Int = value
            override val displayName: String = tunableParameter.displayName
            override val description: String = tunableParameter.description
            override val range: IntRange = tunableParameter.range
            override val step: Int = tunableParameter.step
            override val meta: ParameterMeta = tunableParameter.meta
        }

    /**
     * The default name uses the runtime class, so a subclass named Foo gives "Foo preset". An
     * anonymous subclass has a null simpleName, which gives "null preset".
     */
    internal fun getTunePreset(
        name: String = this::class.simpleName + " preset",
        parameters: Map<TravelMode, List<TuneParameterValue>>
    ) = InternalTunePreset(
        presetName = name,
        modes = availableModes.filter { it !is SmartMode }.map { mode ->
            object : PresetMode {
                override val presetParameters: List<TuneParameterValue> =
                    parameters[mode.travelMode] ?: emptyList()
                override val travelMode: TravelMode = mode.travelMode
                override val displayName: String = mode.displayName
                override val description: String? = mode.description
            }
        }
    )

    override val otherSettings: List<TunableParameter>
        get() {
        // The primary settings are appended after the filtered candidates, so candidates come
        // first in the result.
        val primary = primarySettings
        
        val filtered = candidateSettings.filter {
            // A parameter counts as live when its bike parameter is among those the connected bike
            // currently reports.
            val isLive = bluetoothManager.availableParameters.any { p ->
                p.id == (it as TunableParameterBase<*, *>).parameter.bikeParameter
            }
            // The offline cache is keyed by parameter id, so the comparison uses bikeParameter.id
            // rather than the BikeParameter itself.
            val isCached = bluetoothManager.offlineParameterCache.keys.any { key ->
                key == (it as TunableParameterBase<*, *>).parameter.bikeParameter.id
            }
            isLive || isCached
        }
        
        return filtered + primary
    }
}
