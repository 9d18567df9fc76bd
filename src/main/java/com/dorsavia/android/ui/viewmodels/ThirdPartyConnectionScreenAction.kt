/*
 * Actions for third-party linking: Connect carries the connection, a Context and the analytics
 * call to action, while Dismissed carries nothing.
 */
package com.dorsavia.android.ui.viewmodels

import android.content.Context
import analytics.event.CallToAction

sealed class ThirdPartyConnectionScreenAction {

    data class Connect(
        val thirdPartyConnection: ThirdPartyConnection,
        val context: Context,
        val cta: CallToAction
    ) : ThirdPartyConnectionScreenAction()

    object Dismissed : ThirdPartyConnectionScreenAction()
}
