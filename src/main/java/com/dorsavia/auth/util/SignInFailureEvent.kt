/*
 * Analytics event for a failed sign-in, where toBundle sends the category and failure reason and
 * leaves code out.
 */
package com.dorsavia.auth.util

import analytics.event.AnalyticsEvent
import android.os.Bundle
import androidx.core.os.bundleOf

data class SignInFailureEvent(
    val code: Int,
    val failureReason: String,
) : AnalyticsEvent("signin_failed") {
    override fun toBundle(): Bundle {
        return bundleOf(
            "event_category" to "auth",
            "failure_reason" to failureReason,
        )
    }
}
