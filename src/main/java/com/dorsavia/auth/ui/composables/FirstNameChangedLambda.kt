/*
 * Text-change callback that wraps each new first name in SignUpEvent.FirstNameChanged and passes
 * it to processUiAction.
 */
package com.dorsavia.auth.ui.composables

import com.dorsavia.auth.ui.SignUpEvent

internal class FirstNameChangedLambda(
    private val processUiAction: (SignUpEvent) -> Unit
) : (String) -> Unit {
    override fun invoke(firstName: String) {
        processUiAction(SignUpEvent.FirstNameChanged(firstName))
    }
}
