package com.dorsavia.android.ui.composables.map

import androidx.compose.material.ModalBottomSheetValue

/**
 * A function to handle when a modal bottom sheet is dismissed.
 *
 */
internal class BottomSheetDismissHandler(private val onDismissed: () -> Unit) : (ModalBottomSheetValue) -> Boolean {
    /**
     * Always returns true, so every state change is accepted; only reaching Hidden triggers
     * onDismissed, including when already hidden.
     */
    override fun invoke(modalBottomSheetValue: ModalBottomSheetValue): Boolean {
        if (modalBottomSheetValue == ModalBottomSheetValue.Hidden) {
            onDismissed()
        }
        return true
    }
}
