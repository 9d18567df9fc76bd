/*
 * Scan event that pairs a discovered peripheral with the Android ScanResult that reported it.
 */
package com.dorsavia.turboconnect.pubsub

import android.bluetooth.le.ScanResult
import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothPeripheral

data class PeripheralFound(
    val peripheral: BluetoothPeripheral,
    val scanResult: ScanResult
) : ScanEvent()
