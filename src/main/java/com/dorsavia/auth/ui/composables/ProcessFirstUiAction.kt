/*
 * Sends SignUpEvent.OnSubmitClick to processUiAction on every invoke, using no data from the
 * caller.
 */
package com.dorsavia.auth.ui.composables

import com.dorsavia.auth.ui.SignUpEvent

internal class ProcessFirstUiAction(
    private val processUiAction: (SignUpEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        processUiAction(SignUpEvent.OnSubmitClick)
    }
}
