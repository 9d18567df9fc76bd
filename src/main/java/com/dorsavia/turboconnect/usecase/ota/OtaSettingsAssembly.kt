/*
 * Final, non-suspending step of the chain: it bundles the HMI, motor and battery settings into one
 * OtaSettings and always wraps it in Success.
 */
package com.dorsavia.turboconnect.usecase.ota

import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.ota.BatteryOtaSettings
import com.dorsavia.turboconnect.model.ota.HmiOtaSettings
import com.dorsavia.turboconnect.model.ota.MotorOtaSettings
import com.dorsavia.turboconnect.model.ota.OtaSettings

fun settingsAssembly(
    hmiSettings: HmiOtaSettings, motorSettings: MotorOtaSettings, batterySettings: BatteryOtaSettings
) = Success(
    OtaSettings(
        hmiSettings, motorSettings, batterySettings
    )
)
