/*
 * Records a failed bike connection as an analytics event, carrying the failure type, the serial
 * number and the connection mode turned into an enum name.
 */
package analytics

import android.os.Bundle
import analytics.event.AnalyticsEvent
import androidx.core.os.bundleOf

data class BikeConnectFailedEvent(
    val failureType: String?,
    val serialNumber: String,
    val connectionMode: Int,
) : AnalyticsEvent("bike_connect_failed") {
    /**
     * connectionMode is used as an index into ConnectionMode.entries, so a value outside 0 until
     * entries.size throws IndexOutOfBoundsException here and in toString; a null failureType is
     * stored as a null value.
     */
    override fun toBundle(): Bundle = bundleOf(
        *arrayOf(
            Pair(
                "event_category",
                "bike_connection"
            ),
            Pair("failure_type", failureType),
            Pair("bike_sn", serialNumber),
            Pair("connection_mode", ConnectionMode.entries[connectionMode].name),
        )
    )

    override fun toString(): String =
        "BikeConnectFailed(failureType=$failureType, serialNumber=$serialNumber, connectionMode=" +
            ConnectionMode.entries[connectionMode].name + ")"
}
