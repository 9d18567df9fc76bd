/*
 * Raw read-callback data for a descriptor, with the status kept as an integer code. Equality
 * compares value by content, not by reference.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import android.bluetooth.BluetoothGattDescriptor

data class DescriptorWasRead(
    val descriptor: BluetoothGattDescriptor,
    val status: Int,
    val value: ByteArray
) : GattEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DescriptorWasRead

        if (descriptor != other.descriptor) return false
        if (status != other.status) return false
        if (!value.contentEquals(other.value)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = descriptor.hashCode()
        // Status is an Int, so it is mixed in directly without calling hashCode.
        result = 31 * result + status
        result = 31 * result + value.contentHashCode()
        return result
    }

    override fun toString(): String {
        // Printed as a decimal byte list, unlike the hex output of DescriptorRead.
        return "DescriptorWasRead(descriptor=$descriptor, status=$status, value=${value.contentToString()})"
    }
}
