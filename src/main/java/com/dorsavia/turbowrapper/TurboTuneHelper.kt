/*
 * Looks up tunable parameters and travel modes in the tune configuration held on TurboConnector's
 * companion, and turns TurboConnect results into Result2 values sent on a producer channel.
 * findTunableParameter needs a known connected bike type, read from turboConnector's connection
 * state, as well as a stored configuration; findTunableMode needs only the configuration. Neither
 * lookup returns null when something is absent: each logs and throws IllegalStateException or
 * IllegalArgumentException instead. getFilteredBikeTypes supplies the per-bike-type exclusions
 * that findTunableParameter applies.
 */
package com.dorsavia.turbowrapper

import app.bike.BikeSetting
import app.bike.TuneInput
import app.browser.Result2
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.Logger
import com.dorsavia.turboconnect.api.tune.TunableMode
import com.dorsavia.turboconnect.api.tune.TunableParameter
import com.dorsavia.turboconnect.api.tune.TuneConfiguration
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.KnownBike
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.tune.MetaParameterType
import com.dorsavia.turboconnect.model.tune.TravelMode
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.onFailure

class TurboTuneHelper(val turboConnector: TurboConnector) {
    /**
     * Reads the configuration through the TurboConnector class rather than the turboConnector
     * instance, so every helper sees the same stored value; null means none is held.
     */
    fun getTuneConfiguration(): TuneConfiguration? {
        return TurboConnector.currentTuneConfiguration.get()
    }

    /**
     * Only a Failure is forwarded, as Result2.Failure, and then logged. Success and any other
     * result send nothing.
     */
    fun sendFailureResult(channel: ProducerScope<Result2>, result: Result<*>) {
        if (result is Failure) {
            channel.trySend(Result2.Failure(result.exception))

            Logger.log(
                channel,
                "TurboTuneConfiguration disposable result is failure",
                severity = LogSeverity.ERROR,
                tag = "TurboWrapper",
                throwable = result.exception,
            )
        }
    }

    /**
     * A Success is reduced to Result2.Success2, dropping its data. If sending a Failure fails, the
     * send's cause is logged; kotlinx gives a null cause when the channel is merely full.
     */
    fun sendResult(channel: ProducerScope<Result2>, result: Result<*>) {
        when (result) {
            is Success -> channel.trySend(Result2.Success2)
            is Failure -> {
                channel.trySend(Result2.Failure(result.exception)).onFailure { throwable ->
                    Logger.log(
                        channel,
                        message = "TuneConfiguration sendResult failure",
                        payload = mapOf("result" to throwable.toString()),
                        severity = LogSeverity.ERROR,
                        tag = "TurboWrapper",
                        throwable = throwable,
                    )
                }
            }
        }
    }

    /**
     * Maps each setting to the MetaParameterType of the same name. The when is an exhaustive
     * expression over the enum, so adding a BikeSetting constant stops compilation until it is
     * mapped here.
     */
    fun toMetaParameterType(setting: BikeSetting): MetaParameterType {
        return when (setting) {
            BikeSetting.ASSIST_SUPPORT -> MetaParameterType.ASSIST_SUPPORT
            BikeSetting.ASSIST_PEAK_POWER -> MetaParameterType.ASSIST_PEAK_POWER
            BikeSetting.ACCELERATION_RESPONSE -> MetaParameterType.ACCELERATION_RESPONSE
            BikeSetting.BATTERY_BEEPER -> MetaParameterType.BATTERY_BEEPER
            BikeSetting.DISTANCE_UNITS -> MetaParameterType.DISTANCE_UNITS
            BikeSetting.SCREEN_BRIGHTNESS -> MetaParameterType.SCREEN_BRIGHTNESS
            BikeSetting.FAKE_CHANNEL -> MetaParameterType.FAKE_CHANNEL
            BikeSetting.DARK_MODE -> MetaParameterType.DARK_MODE
            BikeSetting.BATTERY_DISCHARGE_BEHAVIOUR -> MetaParameterType.BATTERY_DISCHARGE_BEHAVIOUR
            BikeSetting.SHUTTLE -> MetaParameterType.SHUTTLE
            BikeSetting.OTHER -> MetaParameterType.OTHER
            BikeSetting.SYSTEM_DEFAULT_TRAVEL_MODE -> MetaParameterType.SYSTEM_DEFAULT_TRAVEL_MODE
            BikeSetting.RECORD_STATUS_ICON -> MetaParameterType.RECORD_STATUS_ICON
            BikeSetting.SYSTEM_AUTO_OFF -> MetaParameterType.SYSTEM_AUTO_OFF
            BikeSetting.SYSTEM_HOUR_12_24 -> MetaParameterType.SYSTEM_HOUR_12_24
            BikeSetting.KEY_VIBRATION -> MetaParameterType.KEY_VIBRATION
        }
    }

    /**
     * Maps bike settings to the bike types on which they are filtered out. Settings that are not listed
     * are kept for every bike type.
     */
    fun getFilteredBikeTypes(): Map<MetaParameterType, List<BikeType>> {
        // Only LEVO2 is excluded, so ACCELERATION_RESPONSE and SHUTTLE are filtered out on every
        // bike type except LEVO2.
        val omittedBikeTypes = listOf(BikeType.LEVO2)
        return mapOf(
            MetaParameterType.DARK_MODE to listOf(BikeType.VADO, BikeType.COMO2),
            MetaParameterType.ACCELERATION_RESPONSE to (BikeType.values().filter { it !in omittedBikeTypes }),
            MetaParameterType.SHUTTLE to (BikeType.values().filter { it !in omittedBikeTypes }),
        )
    }

    /**
     * Returns the first tunable parameter of the given type, after dropping the settings filtered
     * out for the connected bike type.
     */
    fun findTunableParameter(parameter: MetaParameterType, availableParameters: List<TunableParameter>?): TunableParameter {
        // Filter out Connected Bike model specific Parameters
        val bikeType =
            try {
                // A null connection state, a bike that is not a KnownBike, or any exception while
                // reading all leave the bike type null, and the method then throws.
                when (val bike = turboConnector.connectionStateFlow().value?.bike) {
                    is KnownBike -> bike.bikeType
                    else -> null
                }
            } catch (e: Exception) {
                null
            }
        if (bikeType == null) {
            Logger.log(
                this,
                message = "Current Bike type is null",
                severity = LogSeverity.ERROR,
                tag = "TurboWrapper",
            )

            throw IllegalStateException("Bike type is null")
        }

        // Collects the parameter types whose list contains the current bike type. On VADO this
        // gives DARK_MODE, ACCELERATION_RESPONSE and SHUTTLE; on LEVO2 it gives none.
        val filteredParameters =
            getFilteredBikeTypes()
                .filter { (_, bikeTypes) -> bikeType in bikeTypes }
                .keys

        // The stored configuration is required even when availableParameters is passed in.
        val otherSettings = getTuneConfiguration()?.otherSettings
        if (otherSettings == null) {
            Logger.log(
                this,
                message = "Cannot find tune parameter, configuration is null",
                severity = LogSeverity.ERROR,
                tag = "TurboWrapper",
            )
            throw IllegalStateException("Cannot find tune parameter, configuration is null")
        }

        // When availableParameters is non-null it is searched as given, in place of the filtered
        // otherSettings; the filtered list is used only when it is null.
        val parameters = otherSettings.filter { it.meta.parameterType !in filteredParameters }.run {
            when (availableParameters) {
                null -> this
                else -> availableParameters
            }
        }

        val tuneParameter = parameters.firstOrNull { it.meta.parameterType == parameter }
        if (tuneParameter == null) {
            // This checks only whether the parameter has an entry in the filter map at all, not
            // whether the entry applies to this bike. A DARK_MODE miss on LEVO2 is therefore still
            // logged at INFO as "parameter is filtered".
            val isParameterFiltered = getFilteredBikeTypes().containsKey(parameter)
            val logMessage = if (isParameterFiltered) {
                "parameter is filtered"
            } else {
                "Cannot find tunable parameter"
            }

            Logger.log(
                this,
                severity = if (isParameterFiltered) LogSeverity.INFO else LogSeverity.ERROR,
                message = logMessage,
                payload = mapOf(
                    "parameter" to parameter.toString(),
                    "availableParameters" to parameters.map { it.meta.parameterType }.toString(),
                    "bikeType" to bikeType.toString(),
                ),
                tag = "TurboWrapper",
            )
            // The message is the log text followed by the parameter, e.g. "parameter is filtered
            // DARK_MODE".
            throw IllegalArgumentException("$logMessage $parameter")
        }
        return tuneParameter
    }

    fun findTunableMode(tuneAssistMode: TuneInput.TuneAssistMode): TunableMode {
        val configuration = getTuneConfiguration()
        if (configuration == null) {
            Logger.log(
                tuneAssistMode,
                message = "Cannot find travel mode, tune configuration is null",
                severity = LogSeverity.ERROR,
                tag = "TurboWrapper",
            )
            throw IllegalStateException("Cannot find travel mode, tune configuration is null")
        }
        // Each assist mode maps to the TravelMode of the same name. The exhaustive when makes a
        // new TuneAssistMode constant a compile error until it is mapped.
        val travelMode = when (tuneAssistMode) {
            TuneInput.TuneAssistMode.OFF -> TravelMode.OFF
            TuneInput.TuneAssistMode.ECO -> TravelMode.ECO
            TuneInput.TuneAssistMode.TRAIL -> TravelMode.TRAIL
            TuneInput.TuneAssistMode.TURBO -> TravelMode.TURBO
            TuneInput.TuneAssistMode.SMART -> TravelMode.SMART
            TuneInput.TuneAssistMode.MICRO -> TravelMode.MICRO
        }
        // The first available mode with a matching travel mode wins. If none matches, the mode and
        // the configuration's available modes are logged before throwing.
        val tunableMode = configuration.availableModes.firstOrNull { it.travelMode == travelMode }
        if (tunableMode == null) {
            Logger.log(
                tuneAssistMode,
                message = "Cannot find travel mode",
                payload = mapOf(
                    "travelMode" to tuneAssistMode.toString(),
                    "availableModes" to configuration.availableModes.map { it.travelMode }.toString(),
                ),
                severity = LogSeverity.ERROR,
                tag = "TurboWrapper",
            )
            throw IllegalArgumentException("Cannot find travel mode $tuneAssistMode")
        }
        return tunableMode
    }
}
