/*
 * Data event reporting that bonding with the given peripheral succeeded.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

data class BondingSucceeded(override val peripheral: BluetoothPeripheral): BondingEvent(peripheral)
