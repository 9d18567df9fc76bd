/*
 * Outcomes of a PIN save for the UI; the failure event carries an optional message.
 */
package com.dorsavia.android.ui.viewmodels.bikes

sealed interface PinUiEvent {
    object PinSaveIdle : PinUiEvent
    object PinSaveSucceeded : PinUiEvent
    data class ShowPinSaveFailureToast(val message: String?) : PinUiEvent
}
