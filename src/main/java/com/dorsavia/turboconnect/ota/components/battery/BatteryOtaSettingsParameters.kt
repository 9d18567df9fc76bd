/*
 * Builds the battery's OTA settings by chaining four reads, each step receiving the previous
 * step's value through `then`/`thenSuspend`. It reads the raw DFU supporting info for
 * `PLW_BATTERY1`, and the core JNI converts it to structured support info. It then reads the
 * battery firmware version and the model name. The last step combines them into
 * `BatteryOtaSettings`, holding the model string, the battery's MCU type and the version name.
 */
package com.dorsavia.turboconnect.ota.components.battery

import com.dorsavia.turboconnect.jni.ITurboCore
import com.dorsavia.turboconnect.model.DfuComponentType
import com.dorsavia.turboconnect.model.DfuRawInfo
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.then
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.model.ota.BatteryOtaSettings
import com.dorsavia.turboconnect.pubsub.ParameterReader

internal object BatteryOtaSettingsParameters {

    internal suspend fun read(
            reader: ParameterReader,
            coreJni: ITurboCore
    ): Result<BatteryOtaSettings> {
        // The request object carries the component type, so the read targets battery 1; the
        // response supplies its raw data.
        val dfuRawInfo = DfuRawInfo(DfuComponentType.PLW_BATTERY1)
        return reader.read(Parameters.System.DfuSupportingInfo, dfuRawInfo)
                .thenSuspend { rawInfo ->
                    val dfuRawInfo = dfuRawInfo.copy(rawData = rawInfo.rawData)
                    coreJni.convertDfuRawInfoToDfuSupportInfo(dfuRawInfo)
                            .thenSuspend { dfuSupportingInfo ->
                                reader.read(Parameters.Battery1.Firmware)
                                        .thenSuspend { firmwareVersion ->
                                            reader.read(Parameters.Battery1.ModelName)
                                                    .then { modelName ->
                                                        val model =
                                                                "${firmwareVersion.major}.$modelName"
                                                        val versionName =
                                                                firmwareVersion.versionName
                                                        Success(
                                                                BatteryOtaSettings(
                                                                        model,
                                                                        dfuSupportingInfo.plwBattery1?.mcuType,
                                                                        versionName
                                                                )
                                                        )
                                                    }
                                        }
                            }
                }

    }
}
