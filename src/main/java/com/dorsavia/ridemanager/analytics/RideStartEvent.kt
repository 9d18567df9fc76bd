/*
 * Records the start of a ride recording as the analytics event ride_started. It carries the start
 * source, the low-power flag, a required recording id and two location accuracies. toBundle maps
 * these to ride_record keys, and the source sets both start_type and the call-to-action values.
 */
package com.dorsavia.ridemanager.analytics

import analytics.event.AnalyticsEvent
import android.os.Bundle
import androidx.core.os.bundleOf

data class RideStartEvent(
    val currentScreen: String?,
    val source: RideStartSource,
    val lowPowerMode: Boolean,
    val localRideRecordingId: String,
    val horizontalAccuracy: Double?,
    val verticalAccuracy: Double?,
) : AnalyticsEvent("ride_started") {

    /**
     * Null accuracies still appear under their keys, with null values.
     */
    override fun toBundle(): Bundle = bundleOf(
        "event_category" to "ride_record",
        "screen_value" to currentScreen,
        "cta_string_key" to source.cta?.key,
        "cta_localized_text" to source.cta?.localizedText,
        "low_power_mode" to lowPowerMode,
        "start_type" to source.startType,
        "ride_recording_id" to localRideRecordingId,
        "horizontal_accuracy" to horizontalAccuracy,
        "vertical_accuracy" to verticalAccuracy,
    )

    // Reported under the event's tracking name rather than the class name.
    override fun toString(): String =
        "RideRecordingStart(currentScreen=$currentScreen, source=$source, lowPowerMode=$lowPowerMode, localRideRecordingId=$localRideRecordingId, horizontalAccuracy=$horizontalAccuracy, verticalAccuracy=$verticalAccuracy)"
}
