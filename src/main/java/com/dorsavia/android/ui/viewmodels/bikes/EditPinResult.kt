/*
 * Outcomes produced while editing a pin, from the entered text through save progress, success and
 * failure.
 */
package com.dorsavia.android.ui.viewmodels.bikes

sealed interface EditPinResult {

    data class Pin(
        val pin: String,
    ) : EditPinResult

    object Cancelled : EditPinResult
    object PinSaved : EditPinResult
    object Loading : EditPinResult
    object PinSaveSucceeded : EditPinResult
    data class PinSaveFailed(
        val message: String?
    ) : EditPinResult
}
