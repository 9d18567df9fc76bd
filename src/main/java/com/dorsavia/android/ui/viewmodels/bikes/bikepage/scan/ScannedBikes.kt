/*
 * Scan event that carries the list of bikes a scan found.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import app.bike.ScannedBike2

data class ScannedBikes(
    val bikes: List<ScannedBike2>
) : ScanEvent3
