/*
 * Event named map_type_changed that sends the given map type name under the ride_record category,
 * with the session's screen_value read at bundle time.
 */
package analytics

import analytics.event.AnalyticsEvent
import android.os.Bundle
import analytics.event.AnalyticsSession
import androidx.core.os.bundleOf

data class MapTypeChanged(private val mapTypeName: String) : AnalyticsEvent("map_type_changed") {
    override fun toBundle(): Bundle {
        return bundleOf(
            "screen_value" to AnalyticsSession.screenValue,
            "event_category" to "ride_record",
            "map_type" to mapTypeName,
        )
    }
}
