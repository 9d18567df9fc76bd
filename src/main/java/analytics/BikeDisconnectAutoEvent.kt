/*
 * Records a bike disconnect that the user did not choose as an analytics event, with the serial
 * number and the ride status, either of which may be null.
 */
package analytics

import android.os.Bundle
import analytics.event.AnalyticsEvent
import androidx.core.os.bundleOf

data class BikeDisconnectAutoEvent(
    val serialNumber: String?,
    val rideStatus: String?
) : AnalyticsEvent("bike_disconnect_auto") {
    /**
     * Declared outside the constructor, so it takes no part in equals or hashCode, and it is
     * bundled with its fixed null value.
     */
    val disconnectType: String? = null

    override fun toBundle(): Bundle = bundleOf(
        Pair("event_category", "bike_connection"),
        Pair("bike_sn", serialNumber),
        Pair("ride_status", rideStatus),
        Pair("disconnect_type", disconnectType),
    )

    override fun toString(): String =
        "BikeDisconnectAuto(serialNumber=$serialNumber, rideStatus=$rideStatus, disconnectType=$disconnectType)"
}
