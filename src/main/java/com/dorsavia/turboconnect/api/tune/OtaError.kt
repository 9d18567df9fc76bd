/*
 * A sealed set of singleton errors for the checks that can block an update, such as no connected
 * bike, low battery levels, charging or active smart mode. Each one is a Throwable that carries a
 * fixed message.
 */
package com.dorsavia.turboconnect.api.tune

/**
 * None of the objects passes a cause, so cause is always null for each of them.
 */
sealed class OtaError(override val message: String? = null, override val cause: Throwable? = null) : Throwable() {
    object BikeNotConnected : OtaError("No bike connected")
    object ComponentSwap : OtaError("Component swap! Bike SN from motor does not match with bike SN from HMI!")
    object NoInternetConnection : OtaError("No internet connection!")
    object InsufficientPhoneBatteryLevel : OtaError("Phone battery state of charge under 15%!")
    object InsufficientMainBatteryLevel : OtaError("Main battery state of charge under 20% or not readable!")
    object InsufficientExtenderBatteryLevel : OtaError("Battery extender state of charge under 10% or not readable!")
    object SpeedLimitMismatch : OtaError("Speed limit from motor does not match with speed limit from HMI or backend!")
    object SmartModeOngoing : OtaError("Smart Mode is Active or Paused!")
    object BatteryCharging : OtaError("The main battery is charging or not readable!")
}
