/*
 * Writes each sample to the device info's cadence control, then publishes the raw value as a
 * metric.
 */
package com.dorsavia.sensors

import app.bike.Resource

class CadenceControlUpdater(
    private val sensor: EBikeSensor,
    private val turboMetricProperty: EBikeSensor.SensorMetric,
) : (Resource.Success<*>) -> Unit {
    override fun invoke(sample: Resource.Success<*>) {
        // Converts through Float to Int then Short, so 3.7 becomes 3.
        sensor.deviceInfo.setCadenceControl((sample.value as Number).toFloat().toInt().toShort())
        EBikeSensor.applyMetric(sensor, turboMetricProperty, sample.value)
    }
}
