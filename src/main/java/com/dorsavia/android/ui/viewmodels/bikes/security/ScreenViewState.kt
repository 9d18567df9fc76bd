/*
 * Snapshot of the security screen, built from one sub-state per concern. resolveState reduces it
 * to the single registration problem to show, if there is one.
 */
package com.dorsavia.android.ui.viewmodels.bikes.security

data class ScreenViewState(
    val bikeState: BikeSecurityEvent.BikeState? = null,
    val hasNetworkConnection: Boolean? = null,
    val pinState: BikeSecurityPinState = BikeSecurityPinState(),
    val lockState: BikeSecurityLockState = BikeSecurityLockState(),
    val autoLockState: BikeSecurityAutoLockUnlockState = BikeSecurityAutoLockUnlockState(),
    val alarmState: BikeSecurityAlarmState = BikeSecurityAlarmState(),
) {
    fun resolveState(): SecurityRegistrationState? =
        bikeState?.let {
            // The first match wins: a disconnected bike that also needs an HMI update gives
            // RequiresUpdate, and null means nothing blocks the screen.
            when {
                it.requiresHMIUpdate -> SecurityRegistrationState.RequiresUpdate
                !it.isConnected -> SecurityRegistrationState.BikeNotConnected
                !it.isRegistered -> SecurityRegistrationState.NotRegistered
                it.isRegisteredToElse -> SecurityRegistrationState.RegisteredToElse
                pinState.pin.isBlank() -> SecurityRegistrationState.NotEnabled
                hasNetworkConnection == false -> SecurityRegistrationState.NoNetwork
                else -> null
            }
        }
}
