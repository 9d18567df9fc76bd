/*
 * Second step of the settings read chain: reads battery OTA settings through parameterReader and
 * coreJni, then hands them, with the HMI and motor settings from readSettings, to
 * settingsAssembly.
 */
package com.dorsavia.turboconnect.usecase.ota

import com.dorsavia.turboconnect.model.ota.HmiOtaSettings
import com.dorsavia.turboconnect.model.ota.MotorOtaSettings
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.ota.components.battery.BatteryOtaSettingsParameters

suspend fun OtaUseCase.readBatterySettings(
    hmiSettings: HmiOtaSettings, motorSettings: MotorOtaSettings
) =
    BatteryOtaSettingsParameters.read(parameterReader, coreJni).thenSuspend { batterySettings ->
        settingsAssembly(hmiSettings, motorSettings, batterySettings)
    }
