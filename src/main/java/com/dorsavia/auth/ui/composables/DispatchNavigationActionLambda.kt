/*
 * Zero-argument callback that forwards AuthUiEvent.Navigate to the captured processUiAction on
 * every invocation.
 */
package com.dorsavia.auth.ui.composables

import com.dorsavia.auth.ui.AuthUiEvent

internal class DispatchNavigationActionLambda(
    private val processUiAction: (AuthUiEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        processUiAction(AuthUiEvent.Navigate)
    }
}
