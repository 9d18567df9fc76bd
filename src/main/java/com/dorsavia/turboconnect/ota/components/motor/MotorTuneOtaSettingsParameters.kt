/*
 * Reads and writes a bike's motor tuning settings as an ordered series of integer parameters,
 * issuing one request per parameter and folding each read value into an immutable
 * MotorOtaSettings. The companion invoke picks a parameter list by BikeType, and read and write
 * then walk that list, chaining each step onto the previous Result through thenSuspend. getValue
 * and fill map the same ten motor parameters to their settings fields in both directions.
 */
package com.dorsavia.turboconnect.ota.components.motor

import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.BikeType
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.ReadWriteParameter
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.catch
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.model.ota.MotorOtaSettings
import com.dorsavia.turboconnect.pubsub.ParameterReader
import com.dorsavia.turboconnect.pubsub.ParameterWriter

internal sealed class MotorTuneOtaSettingsParameters {

    /**
     * The list order sets the order of device reads and writes; each subclass builds a fresh list
     * on every access through its getter.
     */
    abstract val params: List<ReadWriteParameter<Int>>

    suspend fun read(reader: ParameterReader): Result<MotorOtaSettings> {
        // Starts from default settings, and each step returns a copy with one more field set, so
        // after reading the ten LEVO2 parameters all ten fields hold device values.
        var settings: Result<MotorOtaSettings> = Success(MotorOtaSettings())
        params.forEach { param ->
            settings = settings.thenSuspend { prev ->
                Log.i("OTA reading motor settings parameter: ${param.bikeParameter}")
                // The value read is handed to fill together with the settings built so far, which
                // keeps earlier fields while setting this parameter's field.
                reader.read(param)
                    .then { value ->
                        Success(fill(param, value, prev))
                    }
            }.catch { e ->
                Log.e(e)
                // The catch applies to this step's result: it logs the error and keeps it as a
                // Failure, which becomes the accumulator for the next iteration.
                Failure(e)
            }
        }
        return settings
    }

    suspend fun write(writer: ParameterWriter, motorOtaSettings: MotorOtaSettings): Result<Unit> {
        var result: Result<Unit> = Success.invoke()
        params.forEach { param ->
            result = result.thenSuspend {
                // When getValue yields null, this parameter is skipped and the step counts as a
                // success without calling the writer.
                val value = getValue(param, motorOtaSettings) ?: return@thenSuspend Success.invoke()
                Log.i("OTA writing motor settings parameters: ${param.bikeParameter} with value: $value")
                // The writer's result is mapped to Unit, so callers learn only whether the writes
                // went through, not what was written.
                writer.write(param, value).then { Success.invoke() } ?: Success.invoke()
            }
        }
        return result
    }

    /**
     * Inverse of fill: only the ten motor parameters listed here have a settings field, and
     * anything else yields null.
     */
    fun getValue(param: ReadWriteParameter<Int>, motorOtaSettings: MotorOtaSettings): Int? {
        return when(param) {
            Parameters.Motor.AccelerationResponse -> motorOtaSettings.accelerationResponse
            Parameters.Motor.CadenceControl -> motorOtaSettings.cadenceControl
            Parameters.Motor.ProfileScalingEcoSetting -> motorOtaSettings.profileScalingEco
            Parameters.Motor.ProfileScalingTrailSetting -> motorOtaSettings.profileScalingTrail
            Parameters.Motor.ProfileScalingTurboSetting -> motorOtaSettings.profileScalingTurbo
            Parameters.Motor.ProfileScalingSmartSetting -> motorOtaSettings.profileScalingSmart
            Parameters.Motor.CurrentScalingEcoSetting -> motorOtaSettings.currentScalingEco
            Parameters.Motor.CurrentScalingTrailSetting -> motorOtaSettings.currentScalingTrail
            Parameters.Motor.CurrentScalingTurboSetting -> motorOtaSettings.currentScalingTurbo
            Parameters.Motor.CurrentScalingSmartSetting -> motorOtaSettings.currentScalingSmart
            else -> null
        }
    }

    /**
     * Returns a modified copy and leaves the passed settings untouched; for any other parameter
     * the settings come back unchanged, so its value is dropped.
     */
    fun fill(param: ReadWriteParameter<Int>, value: Int, settings: MotorOtaSettings): MotorOtaSettings {
        return when(param) {
            Parameters.Motor.AccelerationResponse -> settings.copy(accelerationResponse = value)
            Parameters.Motor.CadenceControl -> settings.copy(cadenceControl = value)
            Parameters.Motor.ProfileScalingEcoSetting -> settings.copy(profileScalingEco = value)
            Parameters.Motor.ProfileScalingTrailSetting -> settings.copy(profileScalingTrail = value)
            Parameters.Motor.ProfileScalingTurboSetting -> settings.copy(profileScalingTurbo = value)
            Parameters.Motor.ProfileScalingSmartSetting -> settings.copy(profileScalingSmart = value)
            Parameters.Motor.CurrentScalingEcoSetting -> settings.copy(currentScalingEco = value)
            Parameters.Motor.CurrentScalingTrailSetting -> settings.copy(currentScalingTrail = value)
            Parameters.Motor.CurrentScalingTurboSetting -> settings.copy(currentScalingTurbo = value)
            Parameters.Motor.CurrentScalingSmartSetting -> settings.copy(currentScalingSmart = value)
            else -> settings
        }
    }

    /**
     * Holds the eight eco, trail, turbo and smart scaling settings only, so acceleration response
     * and cadence control keep their defaults on read and are never written.
     */
    internal object PLWParams: MotorTuneOtaSettingsParameters() {
        override val params: List<ReadWriteParameter<Int>>
            get() = listOf(
                Parameters.Motor.ProfileScalingEcoSetting,
                Parameters.Motor.ProfileScalingTrailSetting,
                Parameters.Motor.ProfileScalingTurboSetting,
                Parameters.Motor.ProfileScalingSmartSetting,

                Parameters.Motor.CurrentScalingEcoSetting,
                Parameters.Motor.CurrentScalingTrailSetting,
                Parameters.Motor.CurrentScalingTurboSetting,
                Parameters.Motor.CurrentScalingSmartSetting
            )
    }

    /**
     * Covers all ten mapped parameters, with acceleration response and cadence control first.
     */
    internal object LEVO2Params: MotorTuneOtaSettingsParameters() {
        override val params: List<ReadWriteParameter<Int>>
            get() = listOf(
                Parameters.Motor.AccelerationResponse,
                Parameters.Motor.CadenceControl,

                Parameters.Motor.ProfileScalingEcoSetting,
                Parameters.Motor.ProfileScalingTrailSetting,
                Parameters.Motor.ProfileScalingTurboSetting,
                Parameters.Motor.ProfileScalingSmartSetting,

                Parameters.Motor.CurrentScalingEcoSetting,
                Parameters.Motor.CurrentScalingTrailSetting,
                Parameters.Motor.CurrentScalingTurboSetting,
                Parameters.Motor.CurrentScalingSmartSetting
            )
    }

    /**
     * With an empty list, read returns Success with default settings and write returns Success
     * without touching the writer.
     */
    internal object None: MotorTuneOtaSettingsParameters() {
        override val params: List<ReadWriteParameter<Int>>
            get() = emptyList()
    }

    companion object {
        /**
         * COMO2 shares the LEVO2 list and VADO shares the PLW list; any other bike type gets None.
         */
        operator fun invoke(bikeType: BikeType): MotorTuneOtaSettingsParameters {
            return when(bikeType) {
                BikeType.PLW -> PLWParams
                BikeType.LEVO2 -> LEVO2Params
                BikeType.COMO2 -> LEVO2Params
                BikeType.VADO -> PLWParams
                else -> None
            }
        }
    }
}
