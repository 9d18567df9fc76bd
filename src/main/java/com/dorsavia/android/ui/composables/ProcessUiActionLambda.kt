/*
 * Zero-argument handler that sends the single Idle instance of ListScreenEvent to the captured
 * processUiAction callback on every call.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.ListScreenEvent

internal class ProcessUiActionLambda(
    private val processUiAction: kotlin.jvm.functions.Function1<ListScreenEvent, Unit>,
) : () -> Unit {
    operator override fun invoke() {
        val callback: kotlin.jvm.functions.Function1<ListScreenEvent, Unit> =
            processUiAction

        callback.invoke(com.dorsavia.android.ui.viewmodels.ListScreenEvent.Idle.INSTANCE)
        return
    }
}
