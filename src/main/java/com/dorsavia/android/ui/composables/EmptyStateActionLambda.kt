/*
 * Zero-argument handler that sends EditProfileEvent.ResetEdits to the captured processUiAction
 * callback every time it is invoked.
 */
package com.dorsavia.android.ui.composables

import com.dorsavia.android.ui.viewmodels.EditProfileEvent

internal class EmptyStateActionLambda(
    private val processUiAction: kotlin.jvm.functions.Function1<EditProfileEvent, Unit>,
) : () -> Unit {
    operator override fun invoke() {
        val callback: kotlin.jvm.functions.Function1<EditProfileEvent, Unit> = processUiAction

        callback.invoke(com.dorsavia.android.ui.viewmodels.EditProfileEvent.ResetEdits)
        return
    }
}
