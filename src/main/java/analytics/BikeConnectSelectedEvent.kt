/*
 * Records the user choosing to connect a bike as an analytics event, with the call-to-action that
 * triggered it, the serial number and the current screen.
 */
package analytics

import android.os.Bundle
import analytics.event.AnalyticsEvent
import analytics.event.CallToAction
import androidx.core.os.bundleOf
import analytics.event.AnalyticsSession

data class BikeConnectSelectedEvent(
    val cta: CallToAction?,
    val serialNumber: String
) : AnalyticsEvent("bike_connect_selected") {
    /**
     * When cta is null, both cta keys are still written to the bundle, holding null values.
     */
    override fun toBundle(): Bundle = bundleOf(
        Pair(
            "screen_value",
            AnalyticsSession.screenValue
        ),
        Pair("event_category", "bike_connection"),
        Pair("cta_string_key", cta?.stringKey),
        Pair("cta_localized_text", cta?.localizedText),
        Pair("bike_sn", serialNumber),
    )

    override fun toString(): String = "BikeConnectSelected(serialNumber=$serialNumber, cta=$cta)"
}
