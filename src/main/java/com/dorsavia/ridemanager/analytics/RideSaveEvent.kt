/*
 * Records a saved ride recording as the analytics event ride_saved and flattens the screen, call
 * to action, low-power flag and recording id into a Bundle under the ride_record category. Unlike
 * the resume and start events, the call to action is passed in directly rather than through a
 * source object.
 */
package com.dorsavia.ridemanager.analytics

import analytics.event.AnalyticsEvent
import analytics.event.CallToAction
import android.os.Bundle
import androidx.core.os.bundleOf

data class RideSaveEvent(
    val currentScreen: String?,
    val cta: CallToAction?,
    val localRideRecordingId: String?,
    val lowPowerMode: Boolean,
) : AnalyticsEvent("ride_saved") {

    override fun toBundle(): Bundle = bundleOf(
        "event_category" to "ride_record",
        "screen_value" to currentScreen,
        "cta_string_key" to cta?.key,
        "cta_localized_text" to cta?.localizedText,
        "low_power_mode" to lowPowerMode,
        "ride_recording_id" to localRideRecordingId,
    )

    // Reported under the event's tracking name rather than the class name.
    override fun toString(): String =
        "RideRecordingSave(currentScreen=$currentScreen, cta=$cta, localRideRecordingId=$localRideRecordingId, lowPowerMode=$lowPowerMode)"
}
