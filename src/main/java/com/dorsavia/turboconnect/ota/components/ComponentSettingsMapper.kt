/*
 * Builds, for each component kind, a mapper that copies only that component's section from newly
 * read settings into a base settings object.
 */
package com.dorsavia.turboconnect.ota.components

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.model.ota.OtaSettings
import com.dorsavia.turboconnect.ota.components.battery.BatteryOtaComponent
import com.dorsavia.turboconnect.ota.components.hmi.HmiOtaComponent
import com.dorsavia.turboconnect.ota.components.motor.MotorOtaComponent

internal fun OtaComponent.componentSettingsMapper(settings: OtaSettings): (OtaSettings) -> Result<OtaSettings> =
    { data ->
        when (this@componentSettingsMapper) {
            is HmiOtaComponent -> Success(settings.copy(hmi = data.hmi))
            is MotorOtaComponent -> Success(settings.copy(motor = data.motor))
            is BatteryOtaComponent -> Success(settings.copy(battery1 = data.battery1))
            else -> Success(settings)
        }
    }
