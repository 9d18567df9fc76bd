/*
 * Builds a bike's settings snapshot from parameter reads. The bike type is read first, then the
 * battery, motor and system values (including the second battery's when one is detected), then the
 * tunable parameters configured for that bike type. Plain reads go through getParameters, and
 * tunable ones through getTunableParameters and readTunableParameter. Both sets of values are
 * combined in BikeSettings.from. The callback overload launches the suspend read on the main
 * dispatcher, converts the result to a DTO tagged with the requested setting type, and hands it
 * over as a JSON string.
 */
package com.dorsavia.turboconnect.usecase

import com.dorsavia.turboconnect.api.bikesettings.BikeSettingsType
import com.dorsavia.turboconnect.api.tune.GenericTunableParameter
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.disposables.DisposableJob
import com.dorsavia.turboconnect.koin.TurboSDKKoinComponent
import com.dorsavia.turboconnect.model.BikeSettings
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.ReadParameter
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.bike.toBikeSettingsType
import com.dorsavia.turboconnect.model.bike.toBikeSettingsDto
import com.dorsavia.turboconnect.model.catch
import com.dorsavia.turboconnect.model.fold
import com.dorsavia.turboconnect.model.otherwise
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.providers.DeviceInfoProvider
import com.dorsavia.turboconnect.providers.TuneConfigurationRepository
import com.dorsavia.turboconnect.pubsub.ParameterReader
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal open class BikeSettingsUseCase(
    val dispatchers: DispatcherProvider,
    val parameterReader: ParameterReader,
    private val tuneConfigurationRepository: TuneConfigurationRepository,
    private val jsonSerializer: Json,
) {

    companion object : KoinComponent by TurboSDKKoinComponent() {
        /**
         * Shared by all instances and resolved lazily from the SDK's Koin component on first
         * access.
         */
        private val deviceInfoProvider: DeviceInfoProvider by inject()
    }

    /**
     * The 32 parameters read for every bike: 13 for the first battery, 8 for the motor and 11 for
     * the system.
     */
    internal val parameters: List<ReadParameter<*>> = listOf(
        Parameters.Battery1.TotalChargeCycles,
        Parameters.Battery1.Firmware,
        Parameters.Battery1.SerialNumber,
        Parameters.Battery1.Hardware,
        Parameters.Battery1.Health,
        Parameters.Battery1.VoltageLevel,
        Parameters.Battery1.Temperature,
        Parameters.Battery1.OnBikeChargeCycles,
        Parameters.Battery1.StateOfCharge,
        Parameters.Battery1.ProductionDate,
        Parameters.Battery1.FullCapacity,
        Parameters.Battery1.MaxUncharge,
        Parameters.Battery1.ModelName,

        Parameters.Motor.AccelerationResponse,
        Parameters.Motor.Odometer,
        Parameters.Motor.Firmware,
        Parameters.Motor.HardwareExtended,
        Parameters.Motor.SerialNumber,
        Parameters.Motor.Temperature,
        Parameters.Motor.WheelSize,
        Parameters.Motor.MaxSpeedLimit,

        Parameters.System.EbikeSerialNumber,
        Parameters.System.HmiHwVersion,
        Parameters.System.HmiSerialNumber,
        Parameters.System.HmiSwVersion,
        Parameters.System.BikeType,
        Parameters.System.SpeedLimitString,
        Parameters.System.FirmwareBundleId,
        Parameters.System.ModelString,
        Parameters.System.DistanceUnits,
        Parameters.System.OverboostFlag,
    )
    private val battery2Parameters: List<ReadParameter<*>> = listOf(
        Parameters.Battery2.StateOfCharge,
        Parameters.Battery2.Hardware,
        Parameters.Battery2.SerialNumber,
        Parameters.Battery2.Firmware,
        Parameters.Battery2.ProductionDate,
        Parameters.Battery2.TotalChargeCycles,
        Parameters.Battery2.OnBikeChargeCycles,
        Parameters.Battery2.FullCapacity,
        Parameters.Battery2.Health,
        Parameters.Battery2.MaxUncharge,
        Parameters.Battery2.ModelName,
    )

    /**
     * Second-battery entries come first, then the base list, giving 43 parameters with no
     * duplicates.
     */
    internal val parametersWithExtender = battery2Parameters + parameters

    /**
     * A failed bike-type read is rethrown by the final fold, so nothing else is read and callers
     * receive the exception rather than a Result.
     */
    suspend fun read(): BikeSettings {
        return parameterReader
            .read(Parameters.System.BikeType)
            .thenSuspend { bikeType ->
                val parameterValues = getParameters()
                // a tunable parameter that cannot be read is logged and left empty
                val tunableValues = getTunableParameters(bikeType).map { tuneParam ->
                    tuneParam.meta.parameterType to readTunableParameter(tuneParam)
                        .otherwise(TuneFailureLogger(tuneParam))
                        .fold(NullErrorHandler)
                }
                Success(BikeSettings.from(parameterValues, tunableValues))
            }.fold { error -> throw error }
    }

    /**
     * The second battery's parameters are read too when the bike reports an extender: a full
     * capacity above 0 and a voltage level above 20. Each parameter is read, and every failure is
     * retried once. Any value still failing maps to null, so the returned map always has one key per
     * parameter read.
     */
    private suspend fun getParameters(): Map<ReadParameter<*>, Any?> {
        // The chain yields the list of parameters to read; if it ends in failure, the fold takes
        // the list from DefaultParametersProvider instead, so reading continues either way.
        val parametersToRead = parameterReader
            .read(Parameters.Battery2.FullCapacity)
            .then(ExtenderCapacityCheck)
            .thenSuspend { ReadVoltageLevel(this).invoke(it) }
            .then(ExtenderVoltageCheck)
            .then(ExtenderParametersMapper(this))
            .catch(ExtenderFallbackLogger)
            .fold(DefaultParametersProvider(this))
        // One sequential read per parameter; parameters that failed on the first pass are read once more
        val firstPass = parametersToRead.associateWith { parameter -> parameterReader.read(parameter) }
            .filterValues { it is Success }
        // Keys of the two maps never overlap, so the + loses nothing. For example, if 40 of 43
        // parameters succeed, 3 are read again, and a parameter that fails twice keeps its Failure
        // here.
        val results = firstPass + parametersToRead
            .filterNot { it in firstPass }
            .associateWith { parameter -> parameterReader.read(parameter) }
        // A Failure fails the cast and becomes null, and a Success whose data is itself null also
        // yields null, so BikeSettings.from cannot tell the two apart.
        return parametersToRead.associateWith { (results[it] as? Success<*>)?.data }
    }

    /**
     * A tune-config error becomes an empty list, and any collected entry that is not a
     * GenericTunableParameter is dropped, so a bike with no usable config gets no tunable values.
     */
    private fun getTunableParameters(type: BikeType): List<GenericTunableParameter<*>> =
        tuneConfigurationRepository
            .getTuneConfig(type)
            .then(TunableParametersCollector)
            .fold(EmptyListOnError)
            .filterIsInstance<GenericTunableParameter<*>>()

    /**
     * The wrapped parameter is cast to ReadParameter<T> without a check so the raw value can be
     * passed to getTuneValueFor; a Failure is returned unchanged for the caller to log.
     */
    private suspend fun <T> readTunableParameter(parameter: GenericTunableParameter<T>) =
        when (val result = parameterReader.read(parameter.parameter as ReadParameter<T>)) {
            is Success -> Success(parameter.getTuneValueFor(result.data))
            is Failure -> result
        }

    /**
     * Returns Success at once, before anything is read. The callback runs later from the launched
     * coroutine and only ever receives a Success, and the returned Disposable wraps that job.
     */
    fun read(
        settingType: BikeSettingsType,
        callback: (Result<String>) -> Unit,
    ): Result<Disposable> = Success(
        DisposableJob(
            dispatchers.main.launch {
                // The DTO is copied so the requested setting type travels with the full settings.
                val settingsDto = read().toBikeSettingsDto().copy(requestedSettingType = settingType.toBikeSettingsType())
                callback.invoke(Success(jsonSerializer.encodeToString(settingsDto)))
            },
        ),
    )
}
