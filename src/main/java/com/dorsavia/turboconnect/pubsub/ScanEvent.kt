/*
 * Sealed root of the scan events; each one is also a Bluetooth central event.
 */
package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothCentralEvent

sealed class ScanEvent : BluetoothCentralEvent
