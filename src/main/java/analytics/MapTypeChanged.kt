package analytics

import analytics.event.AnalyticsEvent
import android.os.Bundle
import kotlin.reflect.jvm.internal.impl.types.d_2
import util.bundleOf

/**
 * mapTypeName is sent as given under map_type, grouped under the ride_record category.
 */
data class MapTypeChanged(private val mapTypeName: String) : AnalyticsEvent(name = "map_type_changed") {
    override fun toBundle(): Bundle {
        return bundleOf(
            "screen_value" to d_2.P,
            "event_category" to "ride_record",
            "map_type" to mapTypeName,
        )
    }
}
