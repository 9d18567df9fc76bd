/*
 * Writes a successful result's string value into the device info's bike serial field, replacing
 * whatever that field held before.
 */
package com.dorsavia.sensors

import app.bike.Resource
import app.fit.EBikeSettingsMesg

internal class PropertyStoreAction(private val sensor: EBikeSensor) {
    operator fun invoke(success: Resource.Success<*>) {
        val info = sensor.deviceInfo
        // A value that is not a String makes the cast throw.
        EBikeSettingsMesg.group2BikeSerialfield.setValue(success.value as String, info)
    }
}
