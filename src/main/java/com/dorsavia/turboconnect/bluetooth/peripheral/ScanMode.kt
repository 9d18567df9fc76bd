package com.dorsavia.turboconnect.bluetooth.peripheral

import android.bluetooth.le.ScanSettings

/**
 * Scan modes, passed to ScanSettings as their platform values.
 */
enum class ScanMode(val value: Int) {
    LOW_POWER(ScanSettings.SCAN_MODE_LOW_POWER),
    LOW_LATENCY(ScanSettings.SCAN_MODE_LOW_LATENCY)
}
