package com.dorsavia.sensors

import app.bike.Resource

class MetricPropertyUpdateLambda(
    private val sensor: TurboSensor,
    private val metricProperty: TurboSensor.SensorMetric,
) {
    /**
     * Runs for each Success that passes the filter, handing its value to TurboSensor.applyMetric.
     */
    suspend operator fun invoke(metric: Resource.Success<*>) {
        TurboSensor.applyMetric(sensor, metricProperty, metric.value)
    }
}
