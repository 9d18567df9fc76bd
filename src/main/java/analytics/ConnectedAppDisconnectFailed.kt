/*
 * Event named connected_app_disconnect_failed that builds its own bundle of just the app name and
 * the fixed connected_apps category, with no call to action.
 */
package analytics

import android.os.Bundle
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnection
import androidx.core.os.bundleOf

data class ConnectedAppDisconnectFailed(
    val thirdPartyConnection: ThirdPartyConnection,
) : ThirdPartyConnectionEvent("connected_app_disconnect_failed") {
    override fun toBundle(): Bundle {
        return bundleOf(
            "connected_app" to thirdPartyConnection.connectedAppName,
            "event_category" to "connected_apps",
        )
    }
}
