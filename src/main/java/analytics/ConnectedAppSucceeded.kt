/*
 * Event named connected_app_succeeded whose bundle, built by an expression body, holds only the
 * app name and the fixed connected_apps category.
 */
package analytics

import android.os.Bundle
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnection
import androidx.core.os.bundleOf

data class ConnectedAppSucceeded(
    val thirdPartyConnection: ThirdPartyConnection,
) : ThirdPartyConnectionEvent("connected_app_succeeded") {
    override fun toBundle(): Bundle = bundleOf(
        "connected_app" to thirdPartyConnection.connectedAppName,
        "event_category" to "connected_apps",
    )
}
