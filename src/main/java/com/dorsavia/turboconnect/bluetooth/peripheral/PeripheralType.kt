/*
 * Maps Android's device-type ints to named types, and fromValue returns UNKNOWN for any int that
 * none of the four platform constants matches.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import android.bluetooth.BluetoothDevice

/**
 * Device type as BluetoothDevice.getType reports it.
 */
enum class PeripheralType(val value: Int) {
    UNKNOWN(BluetoothDevice.DEVICE_TYPE_UNKNOWN),
    CLASSIC(BluetoothDevice.DEVICE_TYPE_CLASSIC),
    LE(BluetoothDevice.DEVICE_TYPE_LE),
    DUAL(BluetoothDevice.DEVICE_TYPE_DUAL);

    companion object {
        fun fromValue(value: Int): PeripheralType = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
