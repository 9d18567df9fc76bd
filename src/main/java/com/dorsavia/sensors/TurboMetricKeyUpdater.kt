/*
 * Stores a Success resource's String value in the battery field of the device info. It then passes
 * the same value to applyMetric for the configured metric.
 */
package com.dorsavia.sensors

import app.fit.EBikeSettingsMesg
import app.bike.Resource

private class TurboMetricKeyUpdater(
    private val sensor: EBikeSensor,
    private val turboMetricProperty: EBikeSensor.SensorMetric,
) {

    suspend operator fun invoke(resource: Resource.Success<Any>) {
        with(sensor) {
            // Apply key to device info
            val deviceInfo = deviceInfo
            // A non-String value throws ClassCastException here, before anything is written or
            // applied.
            val value = resource.value as String?
            val serial = EBikeSettingsMesg.group2BatteryTwofield.getValue(deviceInfo)
            // The field is written only on change, but a stored null always triggers a write, even
            // of null.
            if (serial == null || serial != value) {
                EBikeSettingsMesg.group2BatteryTwofield.setValue(value, deviceInfo)
            }

            // Apply metric
            applyMetric(turboMetricProperty, resource.value)
        }
    }
}
