/*
 * Adapts onNextAction to a KeyboardActionScope handler, calling it once for each requested IME
 * action.
 */
package com.dorsavia.auth.ui.composables

import androidx.compose.foundation.text.KeyboardActionScope

internal class ImeNextActionLambda(
    private val onNextAction: () -> Unit,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(keyboardActionScope: KeyboardActionScope) {
        onNextAction()
    }
}
