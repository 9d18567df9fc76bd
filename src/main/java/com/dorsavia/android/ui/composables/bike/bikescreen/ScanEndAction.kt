/*
 * Callback that sends the scan-retried event to the scan handler each time it is invoked.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanEvent2 as ScanScreenEvent

internal class ScanEndAction(private val processUiAction: (ScanScreenEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        processUiAction(ScanScreenEvent.ScanRetried)
    }
}
