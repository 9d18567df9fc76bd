/*
 * Gives each OtaComponent subtype a readable label, and fixes the name of the Java facade class.
 */
@file:JvmName("OtaStatusKt")

package com.dorsavia.turboconnect.api.ota

fun OtaComponent.displayName(): String {
    // With no else branch, adding an OtaComponent subclass breaks compilation until it gets a
    // label here.
    return when (this) {
        is HMI.MainMCU -> "HMI Main MCU"
        is HMI.SubMCU -> "HMI Sub MCU"
        is Motor.Main -> "Motor"
        is Motor.Parameters -> "Motor Parameters"
        is Battery -> "Battery"
        is BatteryExtender -> "Battery Extender"
        is None -> "None"
    }
}
