package com.dorsavia.ridemanager.analytics

import analytics.event.AnalyticsEvent
import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * Upload-success event; only the category and recording id are sent, with no screen, CTA or
 * power-mode context.
 */
data class RideUploadSucceededEvent(
    val localRideRecordingId: String?,
) : AnalyticsEvent("ride_upload_succeeded") {

    /**
     * A null recording id is still sent as a key holding a null value.
     */
    override fun toBundle(): Bundle = bundleOf(
        "event_category" to "ride_record",
        "ride_recording_id" to localRideRecordingId,
    )

    // Reported under the event's tracking name rather than the class name.
    override fun toString(): String =
        "RideUploadSucceeded(localRideRecordingId=$localRideRecordingId)"
}
