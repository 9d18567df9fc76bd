/*
 * Combines two callbacks into one no-argument callback that hides the keyboard and then reports
 * the rename-bike dialog as dismissed.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeScanAction

internal class DismissKeyboardAndScanAction(
    private val dismissKeyboard: () -> Unit,
    private val processUiAction: (BikeScanAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The keyboard is always dismissed before the handler sees the action.
        dismissKeyboard()
        processUiAction(BikeScanAction.RenameBikeDialogDismissed)
    }
}
