/*
 * Records a change to the bike screen's stealth setting as an analytics event, tagged with the
 * bike serial number, the optional call-to-action and the current screen.
 */
package analytics

import android.os.Bundle
import analytics.event.AnalyticsEvent
import analytics.event.CallToAction
import androidx.core.os.bundleOf
import analytics.event.AnalyticsSession

data class ScreenCustomizationStealthSelectedEvent(
    val serialNumber: String,
    val value: Boolean,
    val cta: CallToAction?
) : AnalyticsEvent("screen_customization_stealth_selected") {
    /**
     * The setting is sent as text, so true becomes "true"; a missing cta still leaves both cta
     * keys in the bundle with null values.
     */
    override fun toBundle(): Bundle = bundleOf(
        Pair(
            "screen_value",
            AnalyticsSession.screenValue
        ),
        Pair("event_category", "bike_screen_customization"),
        Pair("cta_string_key", cta?.stringKey),
        Pair("cta_localized_text", cta?.localizedText),
        Pair("bike_sn", serialNumber),
        Pair("setting_value", value.toString()),
    )

    override fun toString(): String =
        "ScreenCustomizationStealthModeSelected(serialNumber=$serialNumber, value=$value, cta=$cta)"
}
