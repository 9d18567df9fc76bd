/*
 * Sends SignInEvent.OnSignInClick to processUiAction on every invoke, using no data from the
 * caller.
 */
package com.dorsavia.auth.ui.composables

import com.dorsavia.auth.ui.SignInEvent

internal class ProcessDefaultUiAction(
    private val processUiAction: (SignInEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        processUiAction(SignInEvent.OnSignInClick)
    }
}
