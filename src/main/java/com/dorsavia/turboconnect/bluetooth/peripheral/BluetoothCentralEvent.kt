package com.dorsavia.turboconnect.bluetooth.peripheral

/**
 * Being sealed, every implementation must sit in this module and package, so `when` checks over it
 * can be exhaustive.
 */
internal sealed interface BluetoothCentralEvent
