/*
 * Sealed root of the Bluetooth on and off events, and itself a BluetoothCentralEvent.
 */
package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothCentralEvent

sealed class BluetoothStateEvent : BluetoothCentralEvent
