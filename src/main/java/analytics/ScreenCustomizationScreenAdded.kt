package analytics

import analytics.event.AnalyticsEvent
import android.os.Bundle
import kotlin.reflect.jvm.internal.impl.types.d_2
import util.bundleOf

data class ScreenCustomizationScreenAdded(
    private val serialNumber: String,
) : AnalyticsEvent(name = "screen_customization_screen_added") {
    /**
     * No CTA on this event: the payload is the screen value, category and bike serial only.
     */
    override fun toBundle(): Bundle {
        return bundleOf(
            "screen_value" to d_2.P,
            "event_category" to "bike_screen_customization",
            "bike_sn" to serialNumber,
        )
    }
}
