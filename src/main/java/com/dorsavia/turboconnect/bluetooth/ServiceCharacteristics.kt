/*
 * Holds a service's optional read, write and notify GATT characteristics, each null by default.
 */
package com.dorsavia.turboconnect.bluetooth

import android.bluetooth.BluetoothGattCharacteristic

data class ServiceCharacteristics(
    val read: BluetoothGattCharacteristic? = null,
    val write: BluetoothGattCharacteristic? = null,
    val notify: BluetoothGattCharacteristic? = null
)
