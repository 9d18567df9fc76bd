/*
 * Asks the peripheral's GATT connection to read remote RSSI; returns nothing and signals any
 * refusal by throwing GattException.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import com.dorsavia.turboconnect.log.Log

 class ReadRemoteRssiAction(
    private val peripheral: BluetoothPeripheral
) {
    suspend operator fun invoke() {
        if (!peripheral.isActive) {
            throw GattException(GattStatus.CONNECTION_CANCELLED)
        }

        // A null gatt is treated the same as a refused request.
        val success = peripheral.gatt?.readRemoteRssi() ?: false
        if (!success) {
            Log.e("readRemoteRssi failed")
            throw GattException(GattStatus.ERROR)
        }

        Log.e("readRemoteRssi succeeded")
    }
}
