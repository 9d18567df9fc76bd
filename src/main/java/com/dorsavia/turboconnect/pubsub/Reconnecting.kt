/*
 * Connection state update that overrides bike and passes the known bike to ConnectionStateUpdate.
 */
package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.model.KnownBike

internal data class Reconnecting(override val bike: KnownBike) : ConnectionStateUpdate(bike)
