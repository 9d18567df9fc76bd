package com.dorsavia.sensors

import metrics.MetricReading.MetricSample

internal class TurboMetricSink(
    private val sensor: EBikeSensor,
    private val turboMetricProperty: EBikeSensor.SensorMetric,
) {
    /**
     * Every sample's value is applied as it arrives, with no gate.
     */
    suspend operator fun invoke(sample: MetricSample) {
        sensor.applyMetric(
            turboMetricProperty,
            sample.value,
        )
    }
}
