/*
 * Connection event marking a peripheral that has started connecting.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

data class Connecting(override val peripheral: BluetoothPeripheral) : ConnectionEvent(peripheral)
