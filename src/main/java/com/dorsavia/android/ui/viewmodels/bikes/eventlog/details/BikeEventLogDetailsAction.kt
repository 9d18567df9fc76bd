package com.dorsavia.android.ui.viewmodels.bikes.eventlog.details

import app.bike.BikeErrorEvent

/**
 * Results produced by the interactors and consumed by handleResult.
 */
sealed class BikeEventLogDetailsAction {
    object Close : BikeEventLogDetailsAction()
    data class DisplayDetails(val event: BikeErrorEvent) : BikeEventLogDetailsAction()
}
