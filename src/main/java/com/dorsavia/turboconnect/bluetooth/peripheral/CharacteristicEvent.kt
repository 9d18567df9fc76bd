package com.dorsavia.turboconnect.bluetooth.peripheral

import android.bluetooth.BluetoothGattCharacteristic
import com.dorsavia.turboconnect.util.toHex

/**
 * Result of a characteristic read, notification or write on a peripheral, with its typed status.
 */
sealed class CharacteristicEvent(
    override val peripheral: BluetoothPeripheral,
    open val characteristic: BluetoothGattCharacteristic,
    open val status: GattStatus,
    open val data: ByteArray
) : PeripheralEvent(peripheral) {
    override fun toString(): String =
        "${javaClass.simpleName}(characteristic=${characteristic.uuid}, status=$status, data=${data.toHex()})"
}

/**
 * A value read from, or notified by, the characteristic.
 */
class CharacteristicUpdate(
    peripheral: BluetoothPeripheral,
    characteristic: BluetoothGattCharacteristic,
    status: GattStatus,
    data: ByteArray
) : CharacteristicEvent(peripheral, characteristic, status, data) {
    companion object {
        fun error(peripheral: BluetoothPeripheral, characteristic: BluetoothGattCharacteristic) =
            CharacteristicUpdate(peripheral, characteristic, GattStatus.ERROR, byteArrayOf())
    }
}

/**
 * The answer to a write of data to the characteristic.
 */
class CharacteristicWrite(
    peripheral: BluetoothPeripheral,
    characteristic: BluetoothGattCharacteristic,
    status: GattStatus,
    data: ByteArray
) : CharacteristicEvent(peripheral, characteristic, status, data) {
    companion object {
        fun error(peripheral: BluetoothPeripheral, characteristic: BluetoothGattCharacteristic, data: ByteArray) =
            CharacteristicWrite(peripheral, characteristic, GattStatus.ERROR, data)
    }
}
