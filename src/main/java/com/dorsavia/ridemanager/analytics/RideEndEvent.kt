/*
 * Reports the end of a ride recording as the ride_ended event, with a log string and a Bundle
 * keyed by end type.
 */
package com.dorsavia.ridemanager.analytics

import analytics.event.AnalyticsEvent
import android.os.Bundle

data class RideEndEvent(
    val currentScreen: String?,
    val source: RideEndSource,
    val lowPowerMode: Boolean,
    val rideRecordingId: String?,
) : AnalyticsEvent("ride_ended") {
    override fun toString(): String =
        "RideRecordingEnd(" +
            "currentScreen=$currentScreen," +
            " source=$source," +
            " lowPowerMode=$lowPowerMode," +
            " localRideRecordingId=$rideRecordingId" +
            ")"

    override fun toBundle(): Bundle =
        source.cta.let {
            Bundle().apply {
                putString("event_category", "ride_record")
                putString("screen_value", currentScreen)
                putString("cta_string_key", it?.stringKey)
                putString("cta_localized_text", it?.localizedText)
                putBoolean("low_power_mode", lowPowerMode)
                putString("end_type", source.type)
                putString("ride_recording_id", rideRecordingId)
            }
        }
}
