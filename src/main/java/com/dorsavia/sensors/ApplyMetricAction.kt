/*
 * Passes a successful result's value to EBikeSensor.applyMetric, using the sensor and metric fixed
 * at construction.
 */
package com.dorsavia.sensors

import app.bike.Resource

internal class ApplyMetricAction(
    private val sensor: EBikeSensor,
    private val metric: EBikeSensor.SensorMetric
) {
    operator fun invoke(success: Resource.Success<*>) = EBikeSensor.applyMetric(sensor, metric, success.value)
}
