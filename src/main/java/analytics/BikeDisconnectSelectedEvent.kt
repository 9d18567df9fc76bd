/*
 * Records the user choosing to disconnect a bike as an analytics event, with the call-to-action,
 * the serial number and the current screen.
 */
package analytics

import android.os.Bundle
import analytics.event.AnalyticsEvent
import analytics.event.CallToAction
import androidx.core.os.bundleOf
import analytics.event.AnalyticsSession

data class BikeDisconnectSelectedEvent(
    val cta: CallToAction,
    val serialNumber: String
) : AnalyticsEvent("bike_disconnect_selected") {
    /**
     * Unlike the connect event, cta is required here, so both cta fields are read from it
     * directly.
     */
    override fun toBundle(): Bundle = bundleOf(
        Pair(
            "screen_value",
            AnalyticsSession.screenValue
        ),
        Pair("event_category", "bike_connection"),
        Pair("cta_string_key", cta.stringKey),
        Pair("cta_localized_text", cta.localizedText),
        Pair("bike_sn", serialNumber),
    )

    override fun toString(): String = "BikeDisconnectSelected(serialNumber=$serialNumber, cta=$cta)"
}
