/*
 * Adapts a plain no-argument onDoneAction to the KeyboardActionScope handler shape that keyboard
 * actions expect.
 */
package com.dorsavia.auth.ui.composables

import androidx.compose.foundation.text.KeyboardActionScope

internal class ImeDoneActionLambda(
    private val onDoneAction: () -> Unit,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(keyboardActionScope: KeyboardActionScope) {
        onDoneAction()
    }
}
