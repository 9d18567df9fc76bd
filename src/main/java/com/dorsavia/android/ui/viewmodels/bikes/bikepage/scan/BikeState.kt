/*
 * Immutable snapshot that pairs a stored bike with its signal strength and its connected and
 * connecting flags.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import com.dorsavia.bikes.database.Bike

data class BikeState(
    val bike: Bike,
    val signalStrength: Int,
    val isConnected: Boolean,
    val isConnecting: Boolean
)
