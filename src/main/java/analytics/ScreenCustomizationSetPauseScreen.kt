/*
 * Event named screen_customization_set_pause_screen for a bike serial number, with an optional
 * call to action and the session's screen_value.
 */
package analytics

import analytics.event.AnalyticsEvent
import analytics.event.CallToAction
import android.os.Bundle
import analytics.event.AnalyticsSession
import androidx.core.os.bundleOf

/**
 * The private primary constructor keeps serialNumber first for equals, hashCode and toString, so
 * callers must use the public (cta, serialNumber) form.
 */
data class ScreenCustomizationSetPauseScreen private constructor(
    private val serialNumber: String,
    private val cta: CallToAction?,
) : AnalyticsEvent("screen_customization_set_pause_screen") {
    // Public argument order differs from the property order used by toString/equals/hashCode
    constructor(cta: CallToAction?, serialNumber: String) : this(serialNumber, cta)

    /**
     * A null cta leaves both cta keys present but null.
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
