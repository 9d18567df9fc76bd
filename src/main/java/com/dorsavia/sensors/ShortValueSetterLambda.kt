/*
 * Writes the value of each Success it receives into the sensor's device info as the cadence
 * control setting.
 */
package com.dorsavia.sensors

import app.bike.Resource

class ShortValueSetterLambda(
    private val sensor: EBikeSensor,
) {
    suspend operator fun invoke(metric: Resource.Success<*>) {
        // A value that is not a Number throws here. Fractions are truncated by toInt, so 2.7
        // becomes 2. The narrowing toShort keeps only the low 16 bits, so 70000 becomes 4464.
        sensor.deviceInfo.setCadenceControl((metric.value as Number).toInt().toShort())
    }
}
