/*
 * Adapts a no-argument callback into a KeyboardActionScope handler, so a keyboard Done action runs
 * onDoneAction.
 */
package com.dorsavia.auth.ui.composables

import androidx.compose.foundation.text.KeyboardActionScope

internal class DoneActionLambda(
    private val onDoneAction: () -> Unit
) : (KeyboardActionScope) -> Unit {
    override fun invoke(receiver: KeyboardActionScope) {
        onDoneAction()
    }
}
