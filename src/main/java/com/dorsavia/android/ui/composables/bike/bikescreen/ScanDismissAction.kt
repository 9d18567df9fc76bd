/*
 * Dismiss callback that sends the scan-reset event to the handler each time it is invoked.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanEvent2 as ScanScreenEvent

internal class ScanDismissAction(
    private val processUiAction: (ScanScreenEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        processUiAction(ScanScreenEvent.ScanReset)
    }
}
