package com.dorsavia.turboconnect.bluetooth.peripheral

/**
 * An event of one peripheral: its connection, bonding, characteristic and descriptor results.
 */
sealed class PeripheralEvent(open val peripheral: BluetoothPeripheral)
