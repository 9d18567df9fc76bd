/*
 * Data event reporting that the bond with the given peripheral was lost.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

data class BondLost(override val peripheral: BluetoothPeripheral): BondingEvent(peripheral)
