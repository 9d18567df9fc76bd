/*
 * Reports a scrub on a ride's analysis graph as an analytics event, carrying the ride id, the
 * channels on display and the current screen.
 */
package analytics

import android.os.Bundle
import analytics.event.AnalyticsEvent
import androidx.core.os.bundleOf
import analytics.event.AnalyticsSession

data class AnalysisGraphScrubbedEvent(
    val rideId: Long,
    val currentChannels: List<String>,
) : AnalyticsEvent("analysis_graph_scrubbed") {
    /**
     * screen_value is read from the shared session when the bundle is built, not when the event is
     * created, and the channels are joined with a comma and space.
     */
    override fun toBundle(): Bundle = bundleOf(
        Pair(
            "screen_value",
            AnalyticsSession.screenValue
        ),
        Pair("event_category", "workout_details"),
        Pair("result_id", rideId),
        Pair(
            "current_channels",
            currentChannels.joinToString(", ")
        ),
    )

    override fun toString(): String =
        "AnalysisGraphScrubbed(currentChannels=$currentChannels, rideId=$rideId)"
}
