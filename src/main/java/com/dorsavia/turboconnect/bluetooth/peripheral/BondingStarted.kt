/*
 * Data event reporting that bonding with the given peripheral has begun.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

data class BondingStarted(override val peripheral: BluetoothPeripheral): BondingEvent(peripheral)
