/*
 * Requests the connection's PHY; it throws when disconnected and does nothing if gatt is null.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import com.dorsavia.turboconnect.log.Log

fun BluetoothPeripheral.readPhyAction() {
    if (!isConnected) {
        throw GattException(GattStatus.CONNECTION_CANCELLED)
    }
    Log.d("reading Phy")
    gatt?.readPhy()
}
