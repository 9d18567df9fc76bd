/*
 * Analytics event for a failed account creation, where toBundle sends the category and failure
 * reason and leaves code out.
 */
package com.dorsavia.auth.util

import analytics.event.AnalyticsEvent
import android.os.Bundle
import androidx.core.os.bundleOf

data class CreateAccountFailureEvent(
    val code: Int,
    val failureReason: String,
) : AnalyticsEvent("create_account_failed") {
    override fun toBundle(): Bundle {
        return bundleOf(
            "event_category" to "auth",
            "failure_reason" to failureReason,
        )
    }
}
