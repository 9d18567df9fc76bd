/*
 * Passes each Success resource's value to the sensor's applyMetric under the metric given at
 * construction.
 */
package com.dorsavia.sensors

import app.bike.Resource

private class TurboMetricUpdater20(
    private val sensor: EBikeSensor,
    private val turboMetricProperty: EBikeSensor.SensorMetric,
) {

    suspend operator fun invoke(resource: Resource.Success<Any>) {
        sensor.applyMetric(turboMetricProperty, resource.value)
    }
}
