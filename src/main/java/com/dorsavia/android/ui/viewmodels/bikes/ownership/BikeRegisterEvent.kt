/*
 * Events the registration handler emits for bike updates, pairing progress and results; only
 * BikeInfo carries data.
 */
package com.dorsavia.android.ui.viewmodels.bikes.ownership

import com.dorsavia.bikes.database.Bike

sealed interface BikeRegisterEvent {
    object RegisterFailedEvent : BikeRegisterEvent
    object RegisterSuccessEvent : BikeRegisterEvent
    data class BikeInfo(val bike: Bike) : BikeRegisterEvent
    object UnregisterEvent : BikeRegisterEvent
    object LoadingEvent : BikeRegisterEvent
    object DismissEvent : BikeRegisterEvent
}
