/*
 * Classifies why a ride was paused: each case carries an analytics type label, and only Manual
 * supplies a call-to-action.
 */
package com.dorsavia.ridemanager.analytics

import analytics.event.CallToAction

sealed class PauseSource(val type: String, val cta: CallToAction?) {
    data class Manual(
        val manualCta: CallToAction,
    ) : PauseSource("manual", manualCta)

    object Automatic : PauseSource("automatic", null)

    object Force : PauseSource("force", null)

    object Recovery : PauseSource("recovery", null)
}
