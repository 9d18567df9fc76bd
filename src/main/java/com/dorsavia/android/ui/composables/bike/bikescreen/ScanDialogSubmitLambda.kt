/*
 * Handles submitting the rename dialog. It first dismisses the keyboard, then sends
 * RenameBikeDialogConfirmed with the bike from the stored dialog state and the name that was
 * entered.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeScanAction
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeDialogState
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeDialogState.RenameBikeDialogState
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeScanAction.RenameBikeDialogConfirmed

class ScanDialogSubmitLambda(
    private val dismissKeyboard: () -> Unit,
    private val processUiAction: (BikeScanAction) -> Unit,
    private val dialogState: BikeDialogState
) : Function1<String, Unit> {
    override fun invoke(name: String) {
        dismissKeyboard()
        // dialogState must be a RenameBikeDialogState. Any other BikeDialogState makes this cast
        // throw ClassCastException, and by then the keyboard has already been dismissed.
        processUiAction(RenameBikeDialogConfirmed((dialogState as RenameBikeDialogState).bike, name))
    }
}
