/*
 * Event named screen_customization_brightness_selected for a bike identified by serial number,
 * sending the chosen level under the bike_screen_customization category.
 */
package analytics

import analytics.event.AnalyticsEvent
import analytics.event.CallToAction
import android.os.Bundle
import analytics.event.AnalyticsSession
import androidx.core.os.bundleOf

data class ScreenCustomizationBrightnessSelected(
    private val serialNumber: String,
    private val value: Int,
    private val cta: CallToAction? = null,
) : AnalyticsEvent("screen_customization_brightness_selected") {
    /**
     * Both cta entries are null when cta is omitted, and the level is sent as text, so 75 becomes
     * "75".
     */
    override fun toBundle(): Bundle {
        return bundleOf(
            "screen_value" to AnalyticsSession.screenValue,
            "event_category" to "bike_screen_customization",
            "cta_string_key" to cta?.stringKey,
            "cta_localized_text" to cta?.localizedText,
            "bike_sn" to serialNumber,
            "setting_value" to value.toString(),
        )
    }
}
