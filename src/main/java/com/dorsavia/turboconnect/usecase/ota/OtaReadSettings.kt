/*
 * Starts the settings read chain: reads motor OTA settings, then continues in readBatterySettings,
 * which adds battery settings and builds the final OtaSettings.
 */
package com.dorsavia.turboconnect.usecase.ota

import com.dorsavia.turboconnect.model.ota.HmiOtaSettings
import com.dorsavia.turboconnect.model.thenSuspend
import com.dorsavia.turboconnect.ota.components.motor.MotorOtaSettingsParameters

suspend fun OtaUseCase.readSettings(hmiSettings: HmiOtaSettings) =
    MotorOtaSettingsParameters.read(parameterReader, coreJni).thenSuspend { motorSettings ->
        readBatterySettings(hmiSettings, motorSettings)
    }
