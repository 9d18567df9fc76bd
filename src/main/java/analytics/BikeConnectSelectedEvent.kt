package analytics

import android.os.Bundle
import analytics.event.AnalyticsEvent
import analytics.event.CallToAction
import chart.pkginfo.CoroutineUtils
import kotlin.reflect.jvm.internal.impl.types.d_2

/**
 * Analytics event for choosing to connect a bike; a null cta sends null cta fields.
 */
data class BikeConnectSelectedEvent(
    val cta: CallToAction?,
    val serialNumber: String
) : AnalyticsEvent("bike_connect_selected") {
    override fun toBundle(): Bundle = CoroutineUtils.bundleOf(
        Pair(
            "screen_value",
            d_2.P
        ),
        Pair("event_category", "bike_connection"),
        Pair("cta_string_key", cta?.stringKey),
        Pair("cta_localized_text", cta?.localizedText),
        Pair("bike_sn", serialNumber),
    )

    override fun toString(): String = "BikeConnectSelected(serialNumber=$serialNumber, cta=$cta)"
}
