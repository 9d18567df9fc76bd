/*
 * PIN dialog actions: cancel, submit a PIN, or enable system lock with it.
 */
package com.dorsavia.android.ui.viewmodels.bikes.security

sealed interface PinAction {
    object PinCancel : PinAction
    data class PinSubmitted(val pin: String) : PinAction

    data class EnableSystemLockWithPin(val pin: String) : PinAction
}
