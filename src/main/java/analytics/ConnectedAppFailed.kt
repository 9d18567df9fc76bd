/*
 * Event named connected_app_failed carrying the app name and the connected_apps category, plus a
 * caller-supplied failure reason.
 */
package analytics

import android.os.Bundle
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnection
import androidx.core.os.bundleOf

data class ConnectedAppFailed(
    val thirdPartyConnection: ThirdPartyConnection,
    val failureReason: String,
) : ThirdPartyConnectionEvent("connected_app_failed") {
    /**
     * failureReason goes into the bundle unchanged, so callers decide its wording and any empty
     * string is sent as is.
     */
    override fun toBundle(): Bundle {
        return bundleOf(
            "connected_app" to thirdPartyConnection.connectedAppName,
            "failure_reason" to failureReason,
            "event_category" to "connected_apps",
        )
    }
}
