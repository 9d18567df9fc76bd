/*
 * Inputs that drive the bike security screen, grouped by concern: bike connection and
 * registration, network, PIN, lock, auto-lock and auto-unlock, and alarm. BikeState is both an
 * event and the snapshot that ScreenViewState holds and turns into a SecurityRegistrationState.
 */
package com.dorsavia.android.ui.viewmodels.bikes.security

sealed interface BikeSecurityEvent {
    /**
     * ScreenViewState.resolveState checks these flags in a fixed priority, starting with
     * requiresHMIUpdate.
     */
    data class BikeState(
        val name: String,
        val isConnected: Boolean,
        val isRegistered: Boolean,
        val isRegisteredToElse: Boolean,
        val requiresHMIUpdate: Boolean,
    ) : BikeSecurityEvent

    object BikeRefresh : BikeSecurityEvent
    data class EnableSystemLock(val startDestination: String) : BikeSecurityEvent
    object NetworkRefresh : BikeSecurityEvent
    data class NetworkResult(val isConnected: Boolean) : BikeSecurityEvent
    /**
     * PIN, lock, auto-lock and alarm events each sit under their own sub-interface, so a handler
     * can match a whole group with one is-check.
     */
    sealed interface PinEvent : BikeSecurityEvent {
        object PinCancelled : PinEvent
        object PinDismissed : PinEvent
        object PinReset : PinEvent
        data class PinEntered(val pin: String) : PinEvent
        object PinVerified : PinEvent
        object PinClosed : PinEvent
        /**
         * message defaults to null, so a failure can be sent without any text.
         */
        data class PinFailure(val message: String? = null) : PinEvent
    }
    sealed interface LockEvent : BikeSecurityEvent {
        object LockIdle : LockEvent
        data class LockUpdated(val locked: Boolean) : LockEvent
        data class LockFailure(val message: String?) : LockEvent
    }
    sealed interface AutoLockEvent : BikeSecurityEvent {
        object AutoLockIdle : AutoLockEvent
        data class AutoLockStateChanged(val enabled: Boolean) : AutoLockEvent
        data class AutoUnlockStateChanged(val enabled: Boolean) : AutoLockEvent
        data class AutoLockFailure(val message: String?) : AutoLockEvent
    }

    sealed interface AlarmEvent : BikeSecurityEvent {
        data class AlarmStateChanged(val enabled: Boolean) : AlarmEvent
        data class AlarmFailure(val message: String?) : AlarmEvent
        object AlarmReset : AlarmEvent
    }
}
