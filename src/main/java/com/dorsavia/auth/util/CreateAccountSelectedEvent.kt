/*
 * Analytics event for choosing create account on the onboarding screen, bundling the category,
 * screen, non-null button key and localized text.
 */
package com.dorsavia.auth.util

import analytics.event.AnalyticsEvent
import android.os.Bundle
import androidx.core.os.bundleOf

data class CreateAccountSelectedEvent(
    val buttonTextKey: String,
    val buttonText: String
) : AnalyticsEvent("create_account_selected") {
    override fun toBundle(): Bundle {
        return bundleOf(
            "event_category" to "auth",
            "screen_value" to "onboarding",
            "cta_string_key" to buttonTextKey,
            "cta_localized_text" to buttonText
        )
    }
}
