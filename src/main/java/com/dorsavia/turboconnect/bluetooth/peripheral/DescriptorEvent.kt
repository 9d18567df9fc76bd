/*
 * Sealed base for per-peripheral descriptor results, pairing the descriptor with its typed GATT
 * status and value bytes.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import android.bluetooth.BluetoothGattDescriptor

sealed class DescriptorEvent(
    open override val peripheral: BluetoothPeripheral,
    open val descriptor: BluetoothGattDescriptor,
    open val status: GattStatus,
    open val value: ByteArray
) : PeripheralEvent(peripheral)
