/*
 * Adapts a plain done callback into a keyboard action handler that calls onDoneAction and ignores
 * the KeyboardActionScope.
 */
package com.dorsavia.auth.ui.composables

import androidx.compose.foundation.text.KeyboardActionScope

internal class DoneImeActionHandler(
    private val onDoneAction: () -> Unit
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        onDoneAction()
    }
}
