/*
 * Confirm callback for the bike dialog that sends a delete confirmation carrying the bike taken
 * from the dialog state.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeDialogState
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeScanAction

internal class ScanDialogConfirmAction(
    private val processUiAction: (BikeScanAction) -> Unit,
    private val dialogState: BikeDialogState,
) : () -> Unit {
    override fun invoke() {
        // The dialog state must be the delete-bike variant, or the cast throws ClassCastException
        // when the callback runs.
        processUiAction(BikeScanAction.DeleteBikeConfirmed(bike = (dialogState as BikeDialogState.DeleteBikeDialogState).bike))
    }
}
