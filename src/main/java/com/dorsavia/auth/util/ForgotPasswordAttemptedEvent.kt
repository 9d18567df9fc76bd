/*
 * Analytics event for a forgot-password attempt, where toBundle fixes the category and screen and
 * adds the call-to-action fields.
 */
package com.dorsavia.auth.util

import analytics.event.AnalyticsEvent
import analytics.event.CallToAction
import android.os.Bundle
import androidx.core.os.bundleOf

data class ForgotPasswordAttemptedEvent(
    val cta: CallToAction?,
) : AnalyticsEvent("forgot_password_attempted") {
    override fun toBundle(): Bundle {
        // A null cta leaves both cta entries present with null values.
        return bundleOf(
            "event_category" to "auth",
            "screen_value" to "forgot_password",
            "cta_string_key" to cta?.buttonTextKey,
            "cta_localized_text" to cta?.buttonText
        )
    }
}
