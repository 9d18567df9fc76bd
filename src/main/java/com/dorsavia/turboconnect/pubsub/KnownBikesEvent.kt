/*
 * Signals a change either to one known bike or to the whole list.
 */
package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.model.KnownBike

sealed class KnownBikesEvent {
    class BikeUpdate(val bike: KnownBike) : KnownBikesEvent()

    object ListUpdate : KnownBikesEvent()
}
