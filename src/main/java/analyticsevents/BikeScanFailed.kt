/*
 * Analytics event for a failed bike scan, tagged with a fixed bike_connection category and a
 * failure type that may be null.
 */
package analyticsevents

import analytics.event.AnalyticsEvent
import android.os.Bundle
import androidx.core.os.bundleOf
import analytics.event.AnalyticsSession

data class BikeScanFailed(
    val failureType: String?,
) : AnalyticsEvent("bike_scan_failed") {
    /**
     * The screen value is read when the bundle is built, not when the event is created.
     */
    override fun toBundle(): Bundle =
        bundleOf(
            "screen_value" to AnalyticsSession.screenValue,
            "event_category" to "bike_connection",
            "failure_type" to failureType,
        )
}
