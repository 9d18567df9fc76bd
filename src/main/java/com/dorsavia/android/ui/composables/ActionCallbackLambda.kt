/*
 * Zero-argument handler that, each time it is invoked, sends ThirdPartyConnectionAction.Dismissed
 * to the captured processUiAction callback and returns nothing.
 */
package com.dorsavia.android.ui.composables

internal class ActionCallbackLambda(
    private val processUiAction: kotlin.jvm.functions.Function1<com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionAction, Unit>,
) : () -> Unit {
    operator override fun invoke() {
        val callback: kotlin.jvm.functions.Function1<com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionAction, Unit> = processUiAction

        callback.invoke(com.dorsavia.android.ui.viewmodels.ThirdPartyConnectionAction.Dismissed)
        return
    }
}
