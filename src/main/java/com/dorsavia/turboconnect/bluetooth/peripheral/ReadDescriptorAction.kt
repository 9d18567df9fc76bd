/*
 * Starts a GATT descriptor read and throws CONNECTION_CANCELLED when the peripheral is not
 * connected.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import android.bluetooth.BluetoothGattDescriptor
import com.dorsavia.turboconnect.log.Log

fun BluetoothPeripheral.readDescriptorAction(descriptor: BluetoothGattDescriptor) {
    if (!isConnected) {
        throw GattException(GattStatus.CONNECTION_CANCELLED)
    }

    // A null gatt or a false return from readDescriptor both throw READ_NOT_PERMITTED, after the
    // UUID is logged.
    if (gatt?.readDescriptor(descriptor) != true) {
        Log.e("readDescriptor failed for characteristic: ${descriptor.uuid}")
        throw GattException(GattStatus.READ_NOT_PERMITTED)
    }
    Log.d("reading descriptor <${descriptor.uuid}>")
}
