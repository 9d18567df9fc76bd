/*
 * Click callback that sends SignInEvent.OnNavigateBackClick to processUiAction each time it is
 * invoked.
 */
package com.dorsavia.auth.ui.composables

import com.dorsavia.auth.ui.SignInEvent

internal class NavigateBackClickLambda(
    private val processUiAction: (SignInEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        processUiAction(SignInEvent.OnNavigateBackClick)
    }
}
