/*
 * Connection event for a dropped link, carrying the reported HCI status.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

data class Disconnected(
    override val peripheral: BluetoothPeripheral,
    val status: HciStatus,
) : ConnectionEvent(peripheral)
