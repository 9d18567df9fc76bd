/*
 * Details screen state: Empty until an event arrives, then DisplayDetails holding that event.
 */
package com.dorsavia.android.ui.viewmodels.bikes.eventlog.details

import app.bike.BikeErrorEvent

sealed class BikeEventLogDetailsState {
    object Empty : BikeEventLogDetailsState()

    data class DisplayDetails(val event: BikeErrorEvent) : BikeEventLogDetailsState()
}
