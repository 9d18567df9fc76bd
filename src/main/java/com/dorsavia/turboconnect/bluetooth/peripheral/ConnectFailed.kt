package com.dorsavia.turboconnect.bluetooth.peripheral

/**
 * Emitted when a connection attempt ends before the link was up, with the HCI status why.
 */
data class ConnectFailed(
    override val peripheral: BluetoothPeripheral,
    val status: HciStatus,
) : ConnectionEvent(peripheral)
