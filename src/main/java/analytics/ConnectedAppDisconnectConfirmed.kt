/*
 * Event named connected_app_disconnect_confirmed whose bundle comes wholly from the connection's
 * toEventBundle, given the call to action passed in.
 */
package analytics

import analytics.event.CallToAction
import android.os.Bundle
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnection

data class ConnectedAppDisconnectConfirmed(
    val thirdPartyConnection: ThirdPartyConnection,
    val cta: CallToAction,
) : ThirdPartyConnectionEvent("connected_app_disconnect_confirmed") {
    override fun toBundle(): Bundle = thirdPartyConnection.toEventBundle(cta)
}
