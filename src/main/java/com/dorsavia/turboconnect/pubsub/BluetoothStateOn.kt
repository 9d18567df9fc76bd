/*
 * Singleton Bluetooth state event for the on state, so one instance exists.
 */
package com.dorsavia.turboconnect.pubsub

object BluetoothStateOn : BluetoothStateEvent()
