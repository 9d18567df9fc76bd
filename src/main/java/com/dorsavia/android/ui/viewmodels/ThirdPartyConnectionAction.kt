/*
 * Lists the user actions for a third-party connection flow: starting a connection, requesting a
 * disconnect, confirming or cancelling it, acknowledging and dismissing.
 */
package com.dorsavia.android.ui.viewmodels

import android.content.Context
import analytics.event.CallToAction

sealed class ThirdPartyConnectionAction {
    data class StartConnection(
        val thirdPartyConnection: ThirdPartyConnection,
        val context: Context,
        val cta: CallToAction,
    ) : ThirdPartyConnectionAction()

    /**
     * Unlike the confirm and cancel actions, a disconnect request carries no call to action.
     */
    data class Disconnect(val thirdPartyConnection: ThirdPartyConnection) : ThirdPartyConnectionAction()

    data class DisconnectConfirm(
        val thirdPartyConnection: ThirdPartyConnection,
        val cta: CallToAction,
    ) : ThirdPartyConnectionAction()

    data class DisconnectCancel(
        val thirdPartyConnection: ThirdPartyConnection,
        val cta: CallToAction,
    ) : ThirdPartyConnectionAction()

    object Acknowledge : ThirdPartyConnectionAction()
    object Dismiss : ThirdPartyConnectionAction()
}
