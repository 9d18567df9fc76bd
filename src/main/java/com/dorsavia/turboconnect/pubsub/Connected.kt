/*
 * Connection update for a connected bike, with the bike narrowed to KnownBike.
 */
package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.model.KnownBike

data class Connected(override val bike: KnownBike) : ConnectionStateUpdate(bike)
