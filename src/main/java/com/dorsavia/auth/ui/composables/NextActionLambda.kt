/*
 * Turns a no-argument callback into a KeyboardActionScope handler, so the keyboard's Next action
 * runs onNextAction.
 */
package com.dorsavia.auth.ui.composables

import androidx.compose.foundation.text.KeyboardActionScope

internal class NextActionLambda(
    private val onNextAction: () -> Unit
) : (KeyboardActionScope) -> Unit {
    override fun invoke(receiver: KeyboardActionScope) {
        onNextAction()
    }
}
