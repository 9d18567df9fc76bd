/*
 * Casts each sample to a String serial and writes it into device info through the
 * EBikeSettingsMesg field only when absent or different, then publishes the raw value as a metric.
 */
package com.dorsavia.sensors

import app.bike.Resource
import app.fit.EBikeSettingsMesg

class BatteryOneSerialUpdater(
    private val sensor: EBikeSensor,
    private val turboMetricProperty: EBikeSensor.SensorMetric,
) : (Resource.Success<*>) -> Unit {
    override fun invoke(sample: Resource.Success<*>) {
        // A non-String value throws ClassCastException here.
        val serial = sample.value as String
        EBikeSettingsMesg.group2BatteryOnefield.let { field ->
            val current = field.getValue(sensor.deviceInfo)
            if (current == null || current != serial) {
                field.setValue(serial, sensor.deviceInfo)
            }
        }
        EBikeSensor.applyMetric(sensor, turboMetricProperty, sample.value)
    }
}
