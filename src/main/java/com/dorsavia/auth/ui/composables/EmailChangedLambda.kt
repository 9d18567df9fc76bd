/*
 * Text-change callback that wraps each new email string in SignUpEvent.EmailChanged and forwards
 * it to processUiAction.
 */
package com.dorsavia.auth.ui.composables

import com.dorsavia.auth.ui.SignUpEvent

internal class EmailChangedLambda(
    private val processUiAction: (SignUpEvent) -> Unit
) : (String) -> Unit {
    override fun invoke(email: String) {
        processUiAction(SignUpEvent.EmailChanged(email))
    }
}
