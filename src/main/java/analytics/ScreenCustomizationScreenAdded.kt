/*
 * Event named screen_customization_screen_added for a bike serial number, sent with no call to
 * action under the bike_screen_customization category.
 */
package analytics

import analytics.event.AnalyticsEvent
import android.os.Bundle
import analytics.event.AnalyticsSession
import androidx.core.os.bundleOf

data class ScreenCustomizationScreenAdded(
    private val serialNumber: String,
) : AnalyticsEvent("screen_customization_screen_added") {
    override fun toBundle(): Bundle {
        return bundleOf(
            "screen_value" to AnalyticsSession.screenValue,
            "event_category" to "bike_screen_customization",
            "bike_sn" to serialNumber,
        )
    }
}
