/*
 * Raw write-callback data for a descriptor, with an integer status code. Content-based equals and
 * hashCode let two callbacks with equal bytes compare equal.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import android.bluetooth.BluetoothGattDescriptor

data class DescriptorWritten(
    val descriptor: BluetoothGattDescriptor, val status: Int, val value: ByteArray
) : GattEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DescriptorWritten

        if (descriptor != other.descriptor) return false
        if (status != other.status) return false
        if (!value.contentEquals(other.value)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = descriptor.hashCode()
        // Adding the Int status directly keeps hashCode consistent with the status comparison in
        // equals.
        result = 31 * result + status
        result = 31 * result + value.contentHashCode()
        return result
    }

    override fun toString(): String {
        // contentToString lists the bytes in decimal.
        return "DescriptorWritten(descriptor=$descriptor, status=$status, value=${value.contentToString()})"
    }
}
