package com.dorsavia.turboconnect.bluetooth.peripheral

import android.bluetooth.BluetoothGattCharacteristic
import com.dorsavia.turboconnect.util.toHex
import java.util.UUID

/**
 * Result of a characteristic read, notification or write on a peripheral: the UUIDs of the
 * characteristic and of its service, the typed status and the bytes.
 */
sealed class CharacteristicEvent(
    override val peripheral: BluetoothPeripheral,
    open val service: UUID?,
    open val characteristic: UUID,
    open val status: GattStatus,
    open val data: ByteArray
) : PeripheralEvent(peripheral) {
    override fun toString(): String =
        "${javaClass.simpleName}(characteristic=$characteristic, status=$status, data=${data.toHex()})"
}

/**
 * A value read from, or notified by, the characteristic.
 */
class CharacteristicUpdate(
    peripheral: BluetoothPeripheral,
    service: UUID?,
    characteristic: UUID,
    status: GattStatus,
    data: ByteArray
) : CharacteristicEvent(peripheral, service, characteristic, status, data) {
    companion object {
        fun error(peripheral: BluetoothPeripheral, characteristic: BluetoothGattCharacteristic) =
            CharacteristicUpdate(peripheral, characteristic.service?.uuid, characteristic.uuid, GattStatus.ERROR, byteArrayOf())
    }
}

/**
 * The answer to a write of data to the characteristic.
 */
class CharacteristicWrite(
    peripheral: BluetoothPeripheral,
    service: UUID?,
    characteristic: UUID,
    status: GattStatus,
    data: ByteArray
) : CharacteristicEvent(peripheral, service, characteristic, status, data) {
    companion object {
        fun error(peripheral: BluetoothPeripheral, characteristic: BluetoothGattCharacteristic, data: ByteArray) =
            CharacteristicWrite(peripheral, characteristic.service?.uuid, characteristic.uuid, GattStatus.ERROR, data)
    }
}
