/*
 * Wraps a scan-action handler as a no-argument callback that sends the dismiss-bike-dialog action
 * each time it runs.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeScanAction

internal class DismissBikeDialogAction(
    private val processUiAction: (BikeScanAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        processUiAction(BikeScanAction.DismissBikeDialog)
    }
}
