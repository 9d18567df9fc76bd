/*
 * Holds a scanned bike with its connecting flag and bar count.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import app.bike.ScannedBike2

data class ScannedBikeState(
    val bike: ScannedBike2,
    val isConnecting: Boolean,
    val signalStrengthBarCount: Int
)
