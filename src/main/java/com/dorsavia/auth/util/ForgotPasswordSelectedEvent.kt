/*
 * Analytics event for choosing forgot password from the sign-in screen, bundling the category,
 * screen, required call-to-action key and localized text.
 */
package com.dorsavia.auth.util

import analytics.event.AnalyticsEvent
import analytics.event.CallToAction
import android.os.Bundle
import androidx.core.os.bundleOf

data class ForgotPasswordSelectedEvent(
    val cta: CallToAction,
) : AnalyticsEvent("forgot_password_selected") {
    override fun toBundle(): Bundle {
        return bundleOf(
            "event_category" to "auth",
            "screen_value" to "sign_in",
            "cta_string_key" to cta.buttonTextKey,
            "cta_localized_text" to cta.buttonText,
        )
    }
}
