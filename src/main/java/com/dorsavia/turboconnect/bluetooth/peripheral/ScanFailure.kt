package com.dorsavia.turboconnect.bluetooth.peripheral

import android.bluetooth.le.ScanCallback

/**
 * Why a scan could not start, from the platform's ScanCallback error codes.
 */
enum class ScanFailure(val value: Int) {
    ALREADY_STARTED(ScanCallback.SCAN_FAILED_ALREADY_STARTED),
    INTERNAL_ERROR(ScanCallback.SCAN_FAILED_INTERNAL_ERROR),
    UNKNOWN(-1);

    companion object {
        fun fromValue(value: Int): ScanFailure = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
