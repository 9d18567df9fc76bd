/*
 * Turns characteristic notifications on or off in two steps: first the local
 * setCharacteristicNotification call, then a write of finalValue to the given descriptor. Each
 * step throws GattException when refused, ERROR for the first and WRITE_NOT_PERMITTED for the
 * second, so a caller can tell which step failed.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import com.dorsavia.turboconnect.log.Log

class SetNotifyAction(
    private val characteristic: BluetoothGattCharacteristic,
    private val descriptor: BluetoothGattDescriptor,
    private val peripheral: BluetoothPeripheral,
    private val enable: Boolean,
    private val finalValue: ByteArray
) {
    suspend operator fun invoke() {
        if (!peripheral.isActive) {
            throw GattException(GattStatus.CONNECTION_CANCELLED)
        }

        var success = peripheral.gatt?.setCharacteristicNotification(
            characteristic,
            enable
        ) ?: false

        if (!success) {
            Log.e("setCharacteristicNotification failed for characteristic: ${characteristic.uuid}")
            throw GattException(GattStatus.ERROR)
        }

        // The value has to be stored on the descriptor first, because writeDescriptor(descriptor)
        // sends the descriptor's stored value.
        descriptor.value = finalValue

        success =
                peripheral.gatt?.writeDescriptor(descriptor) ?: false

        if (!success) {
            Log.e("writeDescriptor failed for descriptor: ${descriptor.uuid}")
            throw GattException(GattStatus.WRITE_NOT_PERMITTED)
        }

        Log.d("observing <${characteristic.uuid}> succeeded")
    }
}
