/*
 * Callable that stops the LE scan tied to the given callback, skipping a null scanner and
 * swallowing any exception so it never throws.
 */
package com.dorsavia.turboconnect.bluetooth.central

import android.bluetooth.le.ScanCallback

class StopScanAction(
    private val manager: BluetoothCentralManager,
    private val scanCallback: ScanCallback,
) : () -> Unit {
    override fun invoke() {
        try {
            val bluetoothLeScanner = manager.bluetoothAdapter.bluetoothLeScanner
            bluetoothLeScanner?.stopScan(scanCallback)
        } catch (ignored: Exception) {
        }
    }
}
