package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.ui.viewmodels.bikes.bikepage.BikePageAction2

/**
 * Dismisses the keyboard and then processes the follow-up UiAction.
 */
class DismissKeyboardAction(
    private val dismissKeyboard: () -> Unit,
    private val processUiAction: (BikePageAction2) -> Unit,
) : () -> Unit {
    /**
     * The keyboard is hidden before the dismissal is reported, so it is gone before any state
     * change from the action.
     */
    override fun invoke() {
        dismissKeyboard()
        processUiAction(BikePageAction2.RenameBikeDialogDismissed)
    }
}
