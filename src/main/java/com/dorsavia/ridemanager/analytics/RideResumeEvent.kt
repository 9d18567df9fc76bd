/*
 * Records a resumed ride recording as the analytics event ride_resumed and turns it into a Bundle
 * under the ride_record category. The source object supplies both the call-to-action fields and
 * the resume_type value.
 */
package com.dorsavia.ridemanager.analytics

import analytics.event.AnalyticsEvent
import android.os.Bundle
import androidx.core.os.bundleOf

data class RideResumeEvent(
    val currentScreen: String?,
    val source: ResumeSource,
    val lowPowerMode: Boolean,
    val localRideRecordingId: String?,
) : AnalyticsEvent("ride_resumed") {

    /**
     * When the source has no cta, both cta keys are still written, each with a null value, because
     * bundleOf stores null entries.
     */
    override fun toBundle(): Bundle = bundleOf(
        "event_category" to "ride_record",
        "screen_value" to currentScreen,
        "cta_string_key" to source.cta?.key,
        "cta_localized_text" to source.cta?.localizedText,
        "low_power_mode" to lowPowerMode,
        "resume_type" to source.type,
        "ride_recording_id" to localRideRecordingId,
    )

    // Reported under the event's tracking name rather than the class name.
    override fun toString(): String =
        "RideRecordingResume(currentScreen=$currentScreen, source=$source, lowPowerMode=$lowPowerMode, localRideRecordingId=$localRideRecordingId)"
}
