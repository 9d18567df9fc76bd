/*
 * Adapts a next-field callback into a keyboard action handler that calls onNextAction and ignores
 * the KeyboardActionScope.
 */
package com.dorsavia.auth.ui.composables

import androidx.compose.foundation.text.KeyboardActionScope

internal class NextImeActionHandler(
    private val onNextAction: () -> Unit
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        onNextAction()
    }
}
