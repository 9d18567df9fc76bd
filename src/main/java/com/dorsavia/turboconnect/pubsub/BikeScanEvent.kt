/*
 * Defines two scan events, Found and Updated, that each carry a Bike and override the shared bike
 * property.
 */
package com.dorsavia.turboconnect.pubsub

import com.dorsavia.turboconnect.model.Bike

sealed class BikeScanEvent(open val bike: Bike) : ScanEvent() {
    data class Found(override val bike: Bike) : BikeScanEvent(bike)
    data class Updated(override val bike: Bike) : BikeScanEvent(bike)
}
