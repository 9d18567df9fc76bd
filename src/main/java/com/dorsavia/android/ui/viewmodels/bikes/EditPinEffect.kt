/*
 * One-off effects for pin editing; ShowToast's message may be null.
 */
package com.dorsavia.android.ui.viewmodels.bikes

sealed interface EditPinEffect {

    data class ShowToast(
        val message: String?
    ) : EditPinEffect
}
