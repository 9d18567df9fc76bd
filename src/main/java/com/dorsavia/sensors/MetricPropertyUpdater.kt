/*
 * Applies an integer metric value to the sensor's fixed metric property, gated by a notifications
 * flag.
 */
package com.dorsavia.sensors

import app.bike.Resource

internal class MetricPropertyUpdater(
    private val sensor: EBikeSensor,
    private val turboMetricProperty: EBikeSensor.SensorMetric
) {

    suspend operator fun invoke(notificationsState: Resource.Success<Boolean>, value: Resource.Success<Int>) {
        // When the flag is false, the value is dropped, not stored.
        if (notificationsState.value)
            sensor.applyMetric(turboMetricProperty, value.value)
    }
}
