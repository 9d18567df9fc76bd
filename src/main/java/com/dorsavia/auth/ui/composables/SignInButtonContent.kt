/*
 * Defers the forgot-password screen's ResetButton with a captured loading flag and click callback,
 * exposed as a (Composer, Int) lambda.
 */
package com.dorsavia.auth.ui.composables

import analytics.event.CallToAction
import androidx.compose.runtime.Composer
import compose.ComposeRuntimeHelpers

class SignInButtonContent(
    private val screen: ForgotPasswordScreen,
    private val loading: Boolean,
    private val onClick: (CallToAction) -> Unit,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // Forwards the captured changed mask with its low bit set; the changedFlags argument is
        // not used.
        screen.ResetButton(
            loading, onClick,

            composer,
            ComposeRuntimeHelpers.updateChangedFlags(changed or 1)
        )
    }
}
