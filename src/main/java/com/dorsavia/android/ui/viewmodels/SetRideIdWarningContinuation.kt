/*
 * Logs a PoorRideUiViewedEvent for the stored ride id through the interactors' event sender, only
 * when the warning result lists at least one poor-data reason.
 */
package com.dorsavia.android.ui.viewmodels

import analytics.PoorRideUiViewedEvent

class SetRideIdWarningContinuation(
    private val interactors: RideDetailsInteractors,
    private val id: Long
) {
    suspend operator fun invoke(data: RideDetailsAction.PoorRideDataWarningResult) {
        if (data.poorDataReasons.isNotEmpty()) {
            interactors.eventSender.onEvent(PoorRideUiViewedEvent(id))
        }
    }
}
