package analytics

import android.os.Bundle
import analytics.event.AnalyticsEvent
import androidx.core.os.bundleOf

/**
 * Analytics event for an automatic bike connection attempt, keyed by serial number.
 */
data class BikeConnectAutoAttemptedEvent(
    val serialNumber: String
) : AnalyticsEvent("bike_connect_auto_attempted") {
    override fun toBundle(): Bundle = bundleOf(
        Pair("bike_sn", serialNumber),
        Pair("event_category", "bike_connection"),
    )

    /**
     * Debug text only; the name omits the Event suffix.
     */
    override fun toString(): String = "BikeConnectAutoAttempted(serialNumber=$serialNumber)"
}
