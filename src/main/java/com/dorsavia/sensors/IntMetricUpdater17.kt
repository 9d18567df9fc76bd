package com.dorsavia.sensors

import app.bike.Resource
import app.fit.EBikeSettingsMesg
import com.garmin.fit.x0_2

class IntMetricUpdater17(
    private val sensor: TurboSensor,
) : (Resource.Success<*>) -> Unit {
    override fun invoke(sample: Resource.Success<*>) {
        // Values outside the accepted range are ignored.
        val value = (sample.value as Number).toInt()
        if (
            value in (0..x0_2.o)
        ) {
            // Only accelerationResponse is written; when the stored value already equals the
            // sample, the write is skipped.
            EBikeSettingsMesg.accelerationResponse.let { field ->
                val current = field.getValue(sensor.deviceInfo)
                if (current == null || current != value) {
                    field.setValue(value, sensor.deviceInfo)
                }
            }
        }
    }
}
