/*
 * Classifies why a ride was resumed, pairing a type label with a call-to-action that only the
 * Manual case provides.
 */
package com.dorsavia.ridemanager.analytics

import analytics.event.CallToAction

sealed class ResumeSource(val type: String, val cta: CallToAction?) {
    data class Manual(
        val resumeCta: CallToAction,
    ) : ResumeSource("manual", resumeCta)

    object Auto : ResumeSource("auto", null)

    object Force : ResumeSource("force", null)

    object Recovery : ResumeSource("recovery", null)
}
