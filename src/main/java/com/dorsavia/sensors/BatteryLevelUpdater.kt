/*
 * Records each battery charge on the sensor and publishes it as a metric, then builds device info
 * once, on the first sample after the version label is no longer "n/a".
 */
package com.dorsavia.sensors

import app.bike.BatteryStateOfCharge
import app.bike.Resource

class BatteryLevelUpdater(
    private val sensor: EBikeSensor,
    private val turboMetricProperty: EBikeSensor.SensorMetric,
) : (Resource.Success<*>) -> Unit {
    override fun invoke(sample: Resource.Success<*>) {
        sensor.batteryLevel = (sample.value as BatteryStateOfCharge).charge
        EBikeSensor.applyMetric(sensor, turboMetricProperty, sensor.batteryLevel)
        
        if (sensor.versionLabel != "n/a" &&
            !sensor.started
        ) {
            sensor.buildDeviceInfo()
            // Setting started makes later samples skip buildDeviceInfo.
            sensor.started = true
        }
    }
}
