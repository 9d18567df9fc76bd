/*
 * Shares bundling logic for events about connected third-party apps: subclasses pass their event
 * type up to AnalyticsEvent, and the companion extension builds their payload from a
 * ThirdPartyConnection and the call-to-action.
 */
package analytics

import android.os.Bundle
import analytics.event.AnalyticsEvent
import analytics.event.CallToAction
import androidx.core.os.bundleOf
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnection
import analytics.event.AnalyticsSession

abstract class ThirdPartyConnectionEvent(eventType: String) : AnalyticsEvent(eventType) {

    companion object {
        /**
         * Takes the app name from connectedAppName and reads the screen from the session at call
         * time.
         */
        fun ThirdPartyConnection.toEventBundle(
            cta: CallToAction
        ) : Bundle = bundleOf(
            Pair("connected_app", connectedAppName),
            Pair("cta_string_key", cta.stringKey),
            Pair("cta_localized_text", cta.localizedText),
            Pair("event_category", "connected_apps"),
            Pair(
                "screen_value",
                AnalyticsSession.screenValue
            ),
        )

        /**
         * The when has no else branch yet is used as a value, so it must cover every
         * ThirdPartyConnection case, and a new case needs a branch here.
         */
        val ThirdPartyConnection.connectedAppName: String get() = when (this) {
            ThirdPartyConnection.StravaExport -> "strava"
            ThirdPartyConnection.WahooElemntImport -> "wahoo"
            ThirdPartyConnection.GarminImport -> "garmin"
        }

    }
}
