/*
 * Data event reporting that bonding with the given peripheral failed.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

data class BondingFailed(override val peripheral: BluetoothPeripheral): BondingEvent(peripheral)
