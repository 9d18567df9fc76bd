/*
 * Maps a scanned bike to ScanEvent.BikeSelected and passes it to processUiAction.
 * AnimatedScanContent keeps one instance for each action handler to feed its bike list.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import app.bike.ScannedBike2 as ScannedBike
import com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan.ScanEvent2 as ScanEvent
import kotlin.jvm.internal.Lambda

class ScanCodeResultLambda(
    internal val processUiAction: (ScanEvent) -> Unit,
) : Lambda<Unit>(1), (ScannedBike) -> Unit {

    override fun invoke(it: ScannedBike) {
        processUiAction(ScanEvent.BikeSelected(it))
    }
}
