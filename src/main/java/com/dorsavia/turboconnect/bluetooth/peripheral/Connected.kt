package com.dorsavia.turboconnect.bluetooth.peripheral

/**
 * Emitted when the link to this peripheral is up and its services are discovered.
 */
data class Connected(override val peripheral: BluetoothPeripheral) : ConnectionEvent(peripheral)
