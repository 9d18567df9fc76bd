/*
 * One-off effect for a failure toast, whose message may be null.
 */
package com.dorsavia.android.ui.viewmodels.bikes

sealed interface UiEffect {
    data class ShowFailureToast(val message: String?) : UiEffect
}
