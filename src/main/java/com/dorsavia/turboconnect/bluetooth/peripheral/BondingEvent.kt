/*
 * Sealed base for bonding events, each carrying the peripheral it concerns.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

sealed class BondingEvent(override val peripheral: BluetoothPeripheral): PeripheralEvent(peripheral)
