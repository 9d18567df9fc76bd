/*
 * No-argument handler that reports the fixed BikeScanAction.BikeScanStarted action to
 * processUiAction each time it runs.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.BikeScanAction

internal class ProcessScanItemActionLambda(
    private val processUiAction: (BikeScanAction) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        processUiAction.invoke(BikeScanAction.BikeScanStarted)
    }
}
