package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeScanAction

internal class ScanStartAction(
    private val processUiAction: (BikeScanAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Despite the name, starting here only dismisses the open bike dialog.
        processUiAction(BikeScanAction.DismissBikeDialog)
    }
}
