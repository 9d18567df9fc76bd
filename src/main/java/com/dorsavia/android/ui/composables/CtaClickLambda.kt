/*
 * Click handler that builds a Connect action and hands it to processUiAction. The action is made
 * from the connection held in the captured view state, read at click time, plus the Android
 * context and the call-to-action.
 */
package com.dorsavia.android.ui.composables

internal class CtaClickLambda(
    private final val processUiAction: kotlin.jvm.functions.Function1<com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionAction, Unit>,
    private final val viewState: com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionState,
    private final val context: android.content.Context,
    private final val cta: analytics.event.CallToAction,
) : () -> Unit {
    operator override fun invoke() {
        processUiAction.invoke(com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionAction.Connect(viewState.thirdPartyConnection, context, cta))
        return
    }
}
