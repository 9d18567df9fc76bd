/*
 * Requests to show or dismiss the toast for a failed attempt to enable the lock.
 */
package com.dorsavia.android.ui.viewmodels.bikes.security

sealed interface LockToastEvent {
    data class ShowEnableLockFailureToast(
        val message: String?,
    ) : LockToastEvent

    object LockToastDismissed : LockToastEvent
}
