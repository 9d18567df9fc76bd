/*
 * Describes a discarded ride recording as an analytics event named ride_discarded, carrying the
 * screen, call-to-action, power mode, location accuracy and final ride stats. toString gives a
 * readable log line, while toBundle flattens the same data into a Bundle and turns the discard
 * flag into a text type.
 */
package com.dorsavia.ridemanager.analytics

import analytics.event.AnalyticsEvent
import analytics.event.CallToAction
import android.os.Bundle

data class RideDiscardEvent(
    val currentScreen: String?,
    val cta: CallToAction?,
    val lowPowerMode: Boolean,
    val rideRecordingId: String?,
    val horizontalAccuracy: Double?,
    val verticalAccuracy: Double?,
    val distance: Double,
    val elevationGain: Double,
    val movingTime: Long,
    val totalTime: Long,
    val isAutoDiscard: Boolean,
) : AnalyticsEvent("ride_discarded") {
    /**
     * The labels name the units the logger supplies: metres for distance and elevation gain, and
     * whole seconds for the two times.
     */
    override fun toString(): String =
        "RideRecordingDiscard(currentScreen=$currentScreen," +
            " cta=$cta," +
            " lowPowerMode=$lowPowerMode," +
            " localRideRecordingId=$rideRecordingId," +
            " horizontalAccuracy=$horizontalAccuracy," +
            " verticalAccuracy=$verticalAccuracy," +
            " distanceInMeters=$distance," +
            " elevationGainInMeters=$elevationGain," +
            " movingTimeInSeconds=$movingTime," +
            " totalTimeInSeconds=$totalTime," +
            " isAutoDiscard=$isAutoDiscard)"

    override fun toBundle(): Bundle =
        Bundle().apply {
            putString("event_category", "ride_record")
            putString("screen_value", currentScreen)
            putString("cta_string_key", cta?.stringKey)
            putString("cta_localized_text", cta?.localizedText)
            putBoolean("low_power_mode", lowPowerMode)
            putString("ride_recording_id", rideRecordingId)
            // A Bundle double cannot be null, so a missing accuracy is stored as a null string,
            // which keeps the key present.
            if (horizontalAccuracy != null) putDouble("horizontal_accuracy", horizontalAccuracy) else putString("horizontal_accuracy", null)
            if (verticalAccuracy != null) putDouble("vertical_accuracy", verticalAccuracy) else putString("vertical_accuracy", null)
            putDouble("distance", distance)
            putDouble("elevation_gain", elevationGain)
            putLong("moving_time", movingTime)
            putLong("total_time", totalTime)
            // This is sent as text rather than a boolean, so isAutoDiscard false gives "manual".
            putString("discard_type", if (isAutoDiscard) "auto" else "manual")
        }
}
