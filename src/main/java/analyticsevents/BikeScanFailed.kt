package analyticsevents

import analytics.event.AnalyticsEvent
import android.os.Bundle
import androidx.core.os.bundleOf
import kotlin.reflect.jvm.internal.impl.types.d_2

data class BikeScanFailed(
    val failureType: String?,
) : AnalyticsEvent(name = "bike_scan_failed") {
    /**
     * The failure_type entry holds null when failureType is null.
     */
    override fun toBundle(): Bundle =
        bundleOf(
            "screen_value" to d_2.P,
            "event_category" to "bike_connection",
            "failure_type" to failureType,
        )
}
