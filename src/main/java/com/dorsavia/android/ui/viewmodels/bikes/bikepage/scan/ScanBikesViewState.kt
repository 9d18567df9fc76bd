/*
 * Scan screen state; by default it has no bikes, is not scanning and shows no dialog.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

data class ScanBikesViewState(
    val bikes: List<ScannedBikeState> = ArrayList(),
    val isScanning: Boolean = false,
    val dialogState: ScanDialog? = null
)
