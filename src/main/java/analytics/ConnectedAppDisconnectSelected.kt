/*
 * Event named connected_app_disconnect_selected carrying the app name and the connected_apps
 * category, plus the session's screen_value.
 */
package analytics

import android.os.Bundle
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnection
import analytics.event.AnalyticsSession
import androidx.core.os.bundleOf

data class ConnectedAppDisconnectSelected(
    val thirdPartyConnection: ThirdPartyConnection,
) : ThirdPartyConnectionEvent("connected_app_disconnect_selected") {
    /**
     * screenValue is read when toBundle runs, not when the event is constructed, so a screen
     * change in between shows up in the bundle.
     */
    override fun toBundle(): Bundle {
        // The screen_value comes from AnalyticsSession.screenValue, the same source the screen customization events use.
        return bundleOf(
            "connected_app" to thirdPartyConnection.connectedAppName,
            "event_category" to "connected_apps",
            "screen_value" to AnalyticsSession.screenValue,
        )
    }
}
