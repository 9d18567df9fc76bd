/*
 * Sealed parent for connection lifecycle events, each carrying its peripheral.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

sealed class ConnectionEvent(open override val peripheral: BluetoothPeripheral) : PeripheralEvent(
    peripheral
)
