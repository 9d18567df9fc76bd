/*
 * Results of the PIN-creation flow: an entered PIN, a failure with an optional message, and the
 * progress, completion, idle and dismissal states.
 */
package com.dorsavia.android.ui.viewmodels.bikes.security

sealed interface CreatePinResult {
    data class PinEntered(val pin: String) : CreatePinResult
    data class EnableSystemLockFailure(val message: String?) : CreatePinResult
    object InProgress : CreatePinResult
    object Completed : CreatePinResult
    object Idle : CreatePinResult
    object Dismissed : CreatePinResult
}
