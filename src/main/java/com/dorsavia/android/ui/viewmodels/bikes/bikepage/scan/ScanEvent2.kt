/*
 * Sealed set of scan events used as the view model's event type; only BikeSelected carries data,
 * namely the chosen scanned bike.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import app.bike.ScannedBike2

sealed class ScanEvent2 {
    object ScanStarted2 : ScanEvent2()

    data class BikeSelected(val scannedBike: ScannedBike2) : ScanEvent2()

    object ScanStopped2 : ScanEvent2()

    object ScanCancelled : ScanEvent2()

    object ScanRetried : ScanEvent2()

    object ScanReset : ScanEvent2()
}
