/*
 * Sends AuthUiEvent.Dismiss to processUiAction each time this no-argument callback is invoked.
 */
package com.dorsavia.auth.ui.composables

import com.dorsavia.auth.ui.AuthUiEvent

internal class DismissUiActionSender(
    private val processUiAction: (AuthUiEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        processUiAction(AuthUiEvent.Dismiss)
    }
}
