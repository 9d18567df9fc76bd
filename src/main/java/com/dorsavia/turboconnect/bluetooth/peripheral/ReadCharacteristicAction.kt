/*
 * Starts a GATT characteristic read on the peripheral and reports failure by throwing
 * GattException instead of returning a status.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import android.bluetooth.BluetoothGattCharacteristic
import com.dorsavia.turboconnect.log.Log

fun BluetoothPeripheral.readCharacteristicAction(characteristic: BluetoothGattCharacteristic) {
    if (!isConnected) {
        throw GattException(GattStatus.CONNECTION_CANCELLED)
    }

    // A null gatt and a false return both count as failure and raise READ_NOT_PERMITTED.
    if (gatt?.readCharacteristic(characteristic) != true) {
        Log.e("readCharacteristic failed for characteristic: ${characteristic.uuid}")
        throw GattException(GattStatus.READ_NOT_PERMITTED)
    }
    Log.d("reading characteristic <${characteristic.uuid}>")
}
