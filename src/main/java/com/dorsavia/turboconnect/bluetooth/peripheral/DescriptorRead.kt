/*
 * Peripheral-level event reporting a finished descriptor read, with its typed status and the bytes
 * read. equals and hashCode are written by hand because the data class defaults would compare the
 * ByteArray by reference. Here value is compared by content.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import android.bluetooth.BluetoothGattDescriptor
import com.dorsavia.turboconnect.util.toHex

data class DescriptorRead(
    override val peripheral: BluetoothPeripheral,
    override val descriptor: BluetoothGattDescriptor,
    override val status: GattStatus,
    override val value: ByteArray
) : DescriptorEvent(peripheral, descriptor, status, value) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check means a DescriptorWrite with identical fields never equals a
        // DescriptorRead.
        if (javaClass != other?.javaClass) return false

        other as DescriptorRead

        if (peripheral != other.peripheral) return false
        if (descriptor != other.descriptor) return false
        if (status != other.status) return false
        if (!value.contentEquals(other.value)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = peripheral.hashCode()
        result = 31 * result + descriptor.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + value.contentHashCode()
        return result
    }

    override fun toString(): String {
        // The bytes are printed as hex through toHex, not as the array's identity.
        return "DescriptorRead(peripheral=$peripheral, descriptor=$descriptor, status=$status, value=${value.toHex()})"
    }
}
