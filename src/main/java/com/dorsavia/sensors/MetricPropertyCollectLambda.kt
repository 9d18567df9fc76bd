package com.dorsavia.sensors

import app.bike.Resource

class MetricPropertyCollectLambda(
    private val sensor: EBikeSensor,
    private val metricProperty: EBikeSensor.SensorMetric,
) {
    /**
     * Runs for each Success that passes the filter, handing its value to EBikeSensor.applyMetric.
     */
    suspend operator fun invoke(metric: Resource.Success<*>) {
        EBikeSensor.applyMetric(sensor, metricProperty, metric.value)
    }
}
