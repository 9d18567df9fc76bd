/*
 * Immutable state for pin editing; the defaults mean an empty pin that is neither set nor being
 * saved.
 */
package com.dorsavia.android.ui.viewmodels.bikes

data class EditPinViewState(
    val pin: String = "",
    val isPinSet: Boolean = false,
    val isSavingPin: Boolean = false,
)
