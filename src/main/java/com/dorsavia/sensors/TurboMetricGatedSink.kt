package com.dorsavia.sensors

import app.bike.Resource

// Applies the sample only while the gate value is true.
internal class TurboMetricGatedSink(
    private val sensor: EBikeSensor,
    private val turboMetricProperty: EBikeSensor.SensorMetric,
) {
    suspend operator fun invoke(
        gate: Resource.Success<*>,
        sample: Resource.Success<*>,
    ) {
        // The cast throws if the gate value is not a Boolean, null included; false drops the
        // sample.
        if (gate.value as Boolean) {
            sensor.applyMetric(
                turboMetricProperty,
                sample.value,
            )
        }
    }
}
