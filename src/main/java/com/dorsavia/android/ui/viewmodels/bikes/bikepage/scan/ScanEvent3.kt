/*
 * Scan events: a bike is connecting, a bike failed to connect with an optional message, and three
 * singleton states for scanning, stopped and idle.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import app.bike.ScannedBike2

sealed interface ScanEvent3 {
    data class BikeConnecting(
        val bike: ScannedBike2
    ) : ScanEvent3

    data class BikeFailedToConnect(
        val bike: ScannedBike2,
        val message: String?
    ) : ScanEvent3

    object Scanning : ScanEvent3

    object Stopped : ScanEvent3

    object Idle : ScanEvent3
}
