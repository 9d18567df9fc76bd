/*
 * Writes a Success resource's value, cast to String?, into the motor serial field of the sensor's
 * device info.
 */
package com.dorsavia.sensors

import app.fit.EBikeSettingsMesg
import app.bike.Resource

private class TurboMetricKeyRemover(
    private val sensor: EBikeSensor,
) {

    suspend operator fun invoke(resource: Resource.Success<Any>) {
        with(sensor) {
            // Apply key to device info
            val deviceInfo = deviceInfo
            // A null value passes the cast, but a non-String value throws ClassCastException.
            EBikeSettingsMesg.group2MotorSerialfield.setValue(resource.value as String?, deviceInfo)
        }
    }
}
