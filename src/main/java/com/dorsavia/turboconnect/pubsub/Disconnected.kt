package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.model.Bike

/**
 * A bike has been disconnected
 */
data class Disconnected(override val bike: Bike, val disconnectionReason: DisconnectionReason): ConnectionStateUpdate(bike)
