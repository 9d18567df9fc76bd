/*
 * Connection event marking a peripheral that has started disconnecting.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

data class Disconnecting(override val peripheral: BluetoothPeripheral) : ConnectionEvent(peripheral)
