package analytics

import android.os.Bundle
import com.dorsavia.android.ui.viewmodels.RideImportSource
import kotlin.reflect.jvm.internal.impl.types.d_2
import util.bundleOf

/**
 * Disconnect selection event; unlike the other disconnect events it also tags a screen_value.
 */
data class ConnectedAppDisconnectSelected(
    val thirdPartyConnection: RideImportSource,
) : ThirdPartyConnectionEvent("connected_app_disconnect_selected") {
    override fun toBundle(): Bundle {
        // The screen_value comes from d_2.P, the same source the screen customization events use.
        return bundleOf(
            "connected_app" to thirdPartyConnection.connectedAppName,
            "event_category" to "connected_apps",
            "screen_value" to d_2.P,
        )
    }
}
