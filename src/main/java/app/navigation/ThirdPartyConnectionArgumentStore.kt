/*
 * A single shared holder for a navigation argument that names a third-party connection; value
 * reads and writes one field, which keeps a default until something sets it.
 */
package app.navigation

import com.dorsavia.android.ui.viewmodels.ThirdPartyConnection
import com.dorsavia.core.arch.navigation.NavigationArgumentHolder

object ThirdPartyConnectionArgumentStore : NavigationArgumentHolder<ThirdPartyConnectionArgumentStore.Argument> {
    var argument: Argument = Argument(thirdPartyConnection = ThirdPartyConnection.StravaExport)

    override var value: Argument
        get() = argument
        set(value) { argument = value }

    data class Argument(val thirdPartyConnection: ThirdPartyConnection)

}
