/*
 * Analytics event for a sign-in attempt, where toBundle fixes the category and sign_in screen and
 * adds the call-to-action fields.
 */
package com.dorsavia.auth.util

import analytics.event.AnalyticsEvent
import analytics.event.CallToAction
import android.os.Bundle
import androidx.core.os.bundleOf

data class SignInAttemptedEvent(
    val cta: CallToAction?,
) : AnalyticsEvent("signin_attempted") {
    override fun toBundle(): Bundle {
        // A null cta leaves both cta entries present with null values.
        return bundleOf(
            "event_category" to "auth",
            "screen_value" to "sign_in",
            "cta_string_key" to cta?.buttonTextKey,
            "cta_localized_text" to cta?.buttonText,
            )
    }
}
