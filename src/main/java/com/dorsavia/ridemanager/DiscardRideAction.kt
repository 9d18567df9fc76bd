/*
 * Discards the current ride by resetting the recorder and clearing bike settings, then logs a
 * discard analytics event.
 */
package com.dorsavia.ridemanager

import analytics.event.CallToAction

internal suspend fun RideManagerImpl.discardRide(
    cta: CallToAction,
    isAutoDiscard: Boolean,
) {
    // The ride id and state are read before reset() and clear(), so the event carries the values
    // seen before those calls.
    val ride = rideRepository.getCurrentRide()
    val rideId = ride?.rideId
    val state = stateFlow.value
    recorder.reset()
    bikeSettings.clear()

    analytics.logDiscardEvent(
        callToAction = cta,
        rideId = rideId,
        state = state,
        afterFinish = isAutoDiscard,
    )
}
