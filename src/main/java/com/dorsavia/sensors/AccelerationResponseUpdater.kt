/*
 * Converts each successful sample to an Int and, when it lies in 0..Fit.UINT16_INVALID inclusive,
 * stores it in the sensor's device info through the EBikeSettingsMesg field, skipping the write if
 * the stored value already matches.
 */
package com.dorsavia.sensors

import app.bike.Resource
import app.fit.EBikeSettingsMesg
import com.garmin.fit.Fit

class AccelerationResponseUpdater(
    private val sensor: EBikeSensor,
) : (Resource.Success<*>) -> Unit {
    override fun invoke(sample: Resource.Success<*>) {
        // Values outside the accepted range are ignored.
        val value = (sample.value as Number).toInt()
        if (
            value in (0..Fit.UINT16_INVALID)
        ) {
            EBikeSettingsMesg.group2AcceleratefeelField.let { field ->
                val current = field.getValue(sensor.deviceInfo)
                if (current == null || current != value) {
                    field.setValue(value, sensor.deviceInfo)
                }
            }
        }
    }
}
