/*
 * Sends ScanEvent.ScanRetried to the captured handler whenever it is called; it takes no arguments
 * and adds no data.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanEvent2 as ScanEvent
import kotlin.jvm.internal.Lambda

class ScanDismissLambda(
    internal val processUiAction: (ScanEvent) -> Unit,
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        processUiAction(ScanEvent.ScanRetried)
    }
}
