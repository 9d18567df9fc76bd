package com.dorsavia.turboconnect.bluetooth.peripheral

/**
 * Events of the Bluetooth central: adapter state, scan and peripheral state events. The pubsub
 * package implements it, so it is open to other packages of the SDK.
 */
interface BluetoothCentralEvent
