package analytics

import android.os.Bundle
import analytics.event.AnalyticsEvent
import analytics.event.CallToAction
import chart.pkginfo.CoroutineUtils
import kotlin.reflect.jvm.internal.impl.types.d_2

/**
 * Analytics event for a user-selected disconnect; the cta is required here, unlike in the connect
 * event.
 */
data class BikeDisconnectSelectedEvent(
    val cta: CallToAction,
    val serialNumber: String
) : AnalyticsEvent("bike_disconnect_selected") {
    override fun toBundle(): Bundle = CoroutineUtils.bundleOf(
        Pair(
            "screen_value",
            d_2.P
        ),
        Pair("event_category", "bike_connection"),
        Pair("cta_string_key", cta.stringKey),
        Pair("cta_localized_text", cta.localizedText),
        Pair("bike_sn", serialNumber),
    )

    /**
     * Debug text lists serial number before cta.
     */
    override fun toString(): String = "BikeDisconnectSelected(serialNumber=$serialNumber, cta=$cta)"
}
