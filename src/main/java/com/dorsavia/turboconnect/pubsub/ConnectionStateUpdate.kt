/*
 * Sealed base for connection updates, each carrying the bike it is about.
 */
package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.bluetooth.peripheral.BluetoothCentralEvent
import com.dorsavia.turboconnect.model.Bike

sealed class ConnectionStateUpdate(
    open val bike: Bike,
) : BluetoothCentralEvent
