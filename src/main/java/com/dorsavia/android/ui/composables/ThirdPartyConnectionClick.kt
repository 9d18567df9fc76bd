/*
 * Builds a three-string click callback that ignores its arguments and always sends a Disconnect
 * action for the captured connection.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.ThirdPartyConnection
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionAction

private fun ThirdPartyConnectionClick(
    processUiAction: (ThirdPartyConnectionAction) -> Unit,
    thirdPartyConnection: ThirdPartyConnection
): (String, String, String?) -> Unit =
    {
        _, _, _ ->
        processUiAction(ThirdPartyConnectionAction.Disconnect(thirdPartyConnection))
    }
