/*
 * Text-change callback that wraps each new last name in SignUpEvent.LastNameChanged and passes it
 * to processUiAction.
 */
package com.dorsavia.auth.ui.composables

import com.dorsavia.auth.ui.SignUpEvent

internal class LastNameChangedLambda(
    private val processUiAction: (SignUpEvent) -> Unit
) : (String) -> Unit {
    override fun invoke(lastName: String) {
        processUiAction(SignUpEvent.LastNameChanged(lastName))
    }
}
