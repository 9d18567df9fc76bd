/*
 * Defers the sign-in screen's signInButton with a captured loading flag and click callback,
 * exposed as a (Composer, Int) lambda.
 */
package com.dorsavia.auth.ui.composables

import analytics.event.CallToAction
import androidx.compose.runtime.Composer
import compose.ComposeRuntimeHelpers

class LoadingButtonContent(
    private val screen: SignInScreen,
    private val loading: Boolean,
    private val onClick: (CallToAction) -> Unit,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // Sets the low bit of the captured changed mask before forwarding it; changedFlags is not
        // read.
        screen.signInButton(loading, onClick, composer, ComposeRuntimeHelpers.updateChangedFlags(changed or 1))
    }
}
