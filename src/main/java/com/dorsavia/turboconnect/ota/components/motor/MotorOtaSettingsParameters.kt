/*
 * Reads the motor's OTA settings in three chained steps: it reads the DFU supporting-info
 * parameter for the MOTOR component, converts the returned raw data through the native core, then
 * reads the motor firmware parameter. The motor id from the conversion and the firmware version
 * name are combined into a MotorOtaSettings.
 */
package com.dorsavia.turboconnect.ota.components.motor

import com.dorsavia.turboconnect.jni.ITurboCore
import com.dorsavia.turboconnect.model.DfuComponentType
import com.dorsavia.turboconnect.model.DfuRawInfo
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.model.ota.MotorOtaSettings
import com.dorsavia.turboconnect.pubsub.ParameterReader

internal object MotorOtaSettingsParameters {

    internal suspend fun read(
        reader: ParameterReader,
        coreJni: ITurboCore
    ): Result<MotorOtaSettings> {
        val dfuRawInfo = DfuRawInfo(DfuComponentType.MOTOR)

        return reader.read(
            parameter = Parameters.System.DfuSupportingInfo,
            value = dfuRawInfo
        ).thenSuspend { rawDfuInfo ->
            coreJni.convertDfuRawInfoToDfuSupportInfo(dfuRawInfo.copy(rawData = rawDfuInfo.rawData))
                .thenSuspend { dfuSupportInfo ->
                    reader.read(Parameters.Motor.Firmware)
                        .then { firmwareVersion ->
                            Success(
                                MotorOtaSettings(
                                    motorId = dfuSupportInfo.motorId,
                                    firmwareVersion = firmwareVersion.versionName
                                )
                            )
                        }
                }
        }
    }

}
