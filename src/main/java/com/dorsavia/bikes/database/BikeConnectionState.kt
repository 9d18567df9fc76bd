/*
 * Models a bike's connection as one of four states, each carrying the bike; only the disconnected
 * state also records why the link ended.
 */
package com.dorsavia.bikes.database

import app.bike.DisconnectReason

sealed class BikeConnectionState {
    abstract val bike: Bike

    data class Connecting(
        override val bike: Bike,
    ) : BikeConnectionState()

    data class Reconnecting(
        override val bike: Bike,
    ) : BikeConnectionState()

    data class Disconnected(
        override val bike: Bike,
        val bikeDisconnectReason: DisconnectReason,
    ) : BikeConnectionState()

    data class Connected(
        override val bike: Bike,
    ) : BikeConnectionState()
}
