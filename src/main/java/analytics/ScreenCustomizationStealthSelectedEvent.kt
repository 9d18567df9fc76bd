package analytics

import android.os.Bundle
import analytics.event.AnalyticsEvent
import analytics.event.CallToAction
import chart.pkginfo.CoroutineUtils
import kotlin.reflect.jvm.internal.impl.types.d_2

/**
 * Analytics event for a stealth-mode choice on the bike screen settings; a null cta leaves its two
 * cta entries null.
 */
data class ScreenCustomizationStealthSelectedEvent(
    val serialNumber: String,
    val value: Boolean,
    val cta: CallToAction?
) : AnalyticsEvent("screen_customization_stealth_selected") {
    override fun toBundle(): Bundle = CoroutineUtils.bundleOf(
        Pair(
            "screen_value",
            d_2.P
        ),
        Pair("event_category", "bike_screen_customization"),
        Pair("cta_string_key", cta?.stringKey),
        Pair("cta_localized_text", cta?.localizedText),
        Pair("bike_sn", serialNumber),
        Pair("setting_value", value.toString()),
    )

    /**
     * The logged name differs from the class name and event type.
     */
    override fun toString(): String =
        "ScreenCustomizationStealthModeSelected(serialNumber=$serialNumber, value=$value, cta=$cta)"
}
