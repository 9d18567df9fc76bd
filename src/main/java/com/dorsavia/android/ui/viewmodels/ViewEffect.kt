package com.dorsavia.android.ui.viewmodels

/**
 * Base class for side effects in the UI.
 */
sealed class ViewEffect {
    /**
     * Displays a toast.
     */
    data class ToastEffect(val text: String) : ViewEffect()
}
