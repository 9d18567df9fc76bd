/*
 * One-off UI effects; ToastEffect carries message text that may be null.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

sealed interface UiEffect {
    data class ToastEffect(val text: String?) : UiEffect
}
