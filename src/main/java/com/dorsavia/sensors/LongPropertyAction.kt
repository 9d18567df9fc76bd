/*
 * Parses a successful string result as a number and stores it in the device info's firmware field.
 * It is stored only when it fits the field's range and differs from the current value. The raw
 * string is then kept as the version label.
 */
package com.dorsavia.sensors

import app.bike.Resource
import com.garmin.fit.Fit
import app.fit.EBikeSettingsMesg

internal class LongPropertyAction(private val sensor: EBikeSensor) {
    operator fun invoke(success: Resource.Success<*>) {
        val info = sensor.deviceInfo
        // Text that is not numeric makes toLong throw, and in that case neither the field nor the
        // label changes.
        val value = (success.value as String).toLong()
        // Only store values inside the field's allowed range
        val isValid = value >= 0L && value <= Fit.UINT32_INVALID
        if (isValid) {
            EBikeSettingsMesg.group2FirmwareIdfield.run {
                val current = getValue(info)
                // A null current value means nothing is stored yet, and an equal value is not
                // written again.
                if (current == null || value != current) {
                    setValue(value, info)
                }
            }
        }
        // This runs even when the range check fails, so "-5" is not stored but still becomes the
        // label.
        sensor.versionLabel = success.value as String
    }
}
