/*
 * Event named connected_app_disconnect_cancelled whose bundle comes wholly from the connection's
 * toEventBundle, given the call to action passed in.
 */
package analytics

import analytics.event.CallToAction
import android.os.Bundle
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnection

data class ConnectedAppDisconnectCancelled(
    val thirdPartyConnection: ThirdPartyConnection,
    val cta: CallToAction,
) : ThirdPartyConnectionEvent("connected_app_disconnect_cancelled") {
    override fun toBundle(): Bundle = thirdPartyConnection.toEventBundle(cta)
}
