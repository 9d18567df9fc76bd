/*
 * Re-runs the receiver's HintText with the given composer, passing the captured flags with their
 * lowest bit set, so 4 becomes 5.
 */
package com.dorsavia.auth.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ComposableRefreshLambda(
    private val receiver: ForgotPasswordScreen,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changedFlags: Int) {
        receiver.HintText(composer, updateChangedFlags(changed or 1))
    }
}
