/*
 * Records a successful bike connection, with its serial number and connection mode, as an
 * analytics event in the bike connection category.
 */
package analytics

import android.os.Bundle
import analytics.event.AnalyticsEvent
import androidx.core.os.bundleOf

data class BikeConnectSucceededEvent(
    val serialNumber: String,
    val connectionMode: Int
) : AnalyticsEvent("bike_connect_succeeded") {
    /**
     * connectionMode indexes ConnectionMode.entries by position, so 0 maps to the first entry's
     * name, and an out-of-range value throws both here and in toString.
     */
    override fun toBundle(): Bundle = bundleOf(
        *arrayOf(
            Pair(
                "event_category",
                "bike_connection"
            ),
            Pair("bike_sn", serialNumber),
            Pair("connection_mode", ConnectionMode.entries[connectionMode].name),
        )
    )

    override fun toString(): String =
        "BikeConnectSucceeded(serialNumber=$serialNumber, connectionMode=" + ConnectionMode.entries[connectionMode].name + ")"
}
