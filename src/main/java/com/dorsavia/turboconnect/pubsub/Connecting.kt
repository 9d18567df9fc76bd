/*
 * Connection update for a bike that is connecting; it accepts any Bike.
 */
package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.model.Bike

data class Connecting(override val bike: Bike) : ConnectionStateUpdate(bike)
