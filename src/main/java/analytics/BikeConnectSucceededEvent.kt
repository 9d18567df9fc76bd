package analytics

import android.os.Bundle
import analytics.event.AnalyticsEvent
import androidx.activity.f_2
import chart.pkginfo.CoroutineUtils

/**
 * Analytics event for a successful bike connection.
 */
data class BikeConnectSucceededEvent(
    val serialNumber: String,
    val connectionMode: Int
) : AnalyticsEvent("bike_connect_succeeded") {
    override fun toBundle(): Bundle = CoroutineUtils.bundleOf(
        *arrayOf(
            Pair(
                "event_category",
                "bike_connection"
            ),
            Pair("bike_sn", serialNumber),
            Pair("connection_mode", f_2.w(connectionMode)),
        )
    )

    override fun toString(): String =
        "BikeConnectSucceeded(serialNumber=$serialNumber, connectionMode=" + f_2.y(connectionMode) + ")"
}
