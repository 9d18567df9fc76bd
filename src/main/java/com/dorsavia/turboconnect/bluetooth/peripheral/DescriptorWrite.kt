/*
 * Peripheral-level event reporting a finished descriptor write, with its typed status and the
 * bytes written. equals and hashCode are overridden so that two events with equal byte contents
 * match. The generated data class versions would miss this for a ByteArray.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import android.bluetooth.BluetoothGattDescriptor
import com.dorsavia.turboconnect.util.toHex

data class DescriptorWrite(
    override val peripheral: BluetoothPeripheral,
    override val descriptor: BluetoothGattDescriptor,
    override val status: GattStatus,
    override val value: ByteArray
) : DescriptorEvent(peripheral, descriptor, status, value) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The javaClass check keeps a DescriptorRead with the same fields from counting as equal.
        if (javaClass != other?.javaClass) return false

        other as DescriptorWrite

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
        // The value is rendered as hex so that logs stay readable.
        return "DescriptorWrite(peripheral=$peripheral, descriptor=$descriptor, status=$status, value=${value.toHex()})"
    }
}
