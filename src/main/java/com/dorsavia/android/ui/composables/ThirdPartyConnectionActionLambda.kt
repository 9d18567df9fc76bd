/*
 * Turns a three-string callback into a StartConnection action that carries the captured
 * connection, context and call to action, and sends that action to processUiAction.
 */
package com.dorsavia.android.ui.composables

import android.content.Context
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionAction
import com.dorsavia.android.ui.viewmodels.ThirdPartyConnection
import analytics.event.CallToAction

class ThirdPartyConnectionActionLambda(
    private val processUiAction: (ThirdPartyConnectionAction) -> Unit,
    private val thirdPartyConnection: ThirdPartyConnection,
    private val context: Context,
    private val cta: CallToAction,
) : Function3<String, String, String, Unit> {
    /**
     * Every call dispatches a fresh StartConnection built only from the constructor fields.
     */
    override fun invoke(p1: String, p2: String, p3: String) {
        processUiAction(
            ThirdPartyConnectionAction.StartConnection(
                thirdPartyConnection,
                context,
                cta,
            ),
        )
    }
}
