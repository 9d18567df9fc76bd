/*
 * Reports a paused ride recording as the ride_paused event, visible only within its module, with a
 * log string and a Bundle form.
 */
package com.dorsavia.ridemanager.analytics

import analytics.event.AnalyticsEvent
import android.os.Bundle

internal data class RidePauseEvent(
    val currentScreen: String?,
    val source: PauseSource,
    val lowPowerMode: Boolean,
    val rideRecordingId: String?,
) : AnalyticsEvent("ride_paused") {
    override fun toString(): String =
        "RideRecordingPause(" +
            "currentScreen=$currentScreen," +
            " source=$source," +
            " lowPowerMode=$lowPowerMode," +
            " localRideRecordingId=$rideRecordingId" +
            ")"

    override fun toBundle(): Bundle =
        source.cta.let {
            // PauseSource supplies a call-to-action only for Manual pauses, so for Automatic,
            // Force and Recovery both cta keys hold null, while pause_type still carries the
            // source label, such as "force".
            Bundle().apply {
                putString("event_category", "ride_record")
                putString("screen_value", currentScreen)
                putString("cta_string_key", it?.stringKey)
                putString("cta_localized_text", it?.localizedText)
                putBoolean("low_power_mode", lowPowerMode)
                putString("pause_type", source.type)
                putString("ride_recording_id", rideRecordingId)
            }
        }
}
