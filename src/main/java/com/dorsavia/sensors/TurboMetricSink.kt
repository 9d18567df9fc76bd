/*
 * Forwards each successful sample's value to the sensor under the metric given at construction,
 * unconditionally.
 */
package com.dorsavia.sensors

import app.bike.Resource

internal class TurboMetricSink(
    private val sensor: EBikeSensor,
    private val turboMetricProperty: EBikeSensor.SensorMetric,
) {
    suspend operator fun invoke(sample: Resource.Success<*>) {
        sensor.applyMetric(
            turboMetricProperty,
            sample.value,
        )
    }
}
