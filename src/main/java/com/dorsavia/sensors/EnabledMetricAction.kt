/*
 * Applies a successful result's value as a metric, but only when a paired enabled result holds
 * true.
 */
package com.dorsavia.sensors

import app.bike.Resource

internal class EnabledMetricAction(
    private val sensor: EBikeSensor,
    private val metric: EBikeSensor.SensorMetric
) {
    operator fun invoke(enabled: Resource.Success<*>, success: Resource.Success<*>) {
        // enabled.value must be a non-null Boolean, or the cast throws before any metric is
        // applied.
        if (enabled.value as Boolean) EBikeSensor.applyMetric(sensor, metric, success.value)
    }
}
