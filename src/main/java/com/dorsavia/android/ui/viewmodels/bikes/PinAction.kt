/*
 * Actions PinInteractors handles: typed PIN input, a save request, and a reset.
 */
package com.dorsavia.android.ui.viewmodels.bikes

sealed interface PinAction {
    data class Pin(val pin: String) : PinAction
    data class SavePin(val pin: String) : PinAction
    object PinReset : PinAction
}
