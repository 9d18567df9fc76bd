package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

/**
 * Stateless singleton; compare by identity.
 */
object IdleScanAction : ScanEvent3
