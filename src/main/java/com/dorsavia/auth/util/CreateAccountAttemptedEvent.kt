/*
 * Analytics event for a create-account attempt, where toBundle fixes the category and screen and
 * adds the call-to-action fields.
 */
package com.dorsavia.auth.util

import analytics.event.AnalyticsEvent
import analytics.event.CallToAction
import android.os.Bundle
import androidx.core.os.bundleOf

data class CreateAccountAttemptedEvent(
    val cta: CallToAction?,
) : AnalyticsEvent("create_account_attempted") {
    override fun toBundle(): Bundle {
        // A null cta leaves both cta entries present with null values.
        return bundleOf(
            "event_category" to "auth",
            "screen_value" to "create_account",
            "cta_string_key" to cta?.buttonTextKey,
            "cta_localized_text" to cta?.buttonText
        )
    }
}
