/*
 * Event named screen_customization_metric_changed for a bike identified by serial number, under
 * the bike_screen_customization category.
 */
package analytics

import analytics.event.AnalyticsEvent
import analytics.event.CallToAction
import android.os.Bundle
import analytics.event.AnalyticsSession
import androidx.core.os.bundleOf

data class ScreenCustomizationMetricChanged(
    private val serialNumber: String,
    private val cta: CallToAction? = null,
) : AnalyticsEvent("screen_customization_metric_changed") {
    /**
     * The call to action is optional and defaults to null, in which case cta_string_key and
     * cta_localized_text are both put as null values.
     */
    override fun toBundle(): Bundle {
        return bundleOf(
            "screen_value" to AnalyticsSession.screenValue,
            "event_category" to "bike_screen_customization",
            "cta_string_key" to cta?.stringKey,
            "cta_localized_text" to cta?.localizedText,
            "bike_sn" to serialNumber,
        )
    }
}
