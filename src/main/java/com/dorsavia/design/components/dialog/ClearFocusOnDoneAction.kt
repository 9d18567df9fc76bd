/*
 * Runs as a keyboard action: it asks the focus manager to clear focus without forcing it, then
 * calls the given done callback. The action scope argument is not used.
 */
package com.dorsavia.design.components.dialog

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

internal class ClearFocusOnDoneAction(focusManager: FocusManager, onKeyboardDoneAction: () -> Unit): (KeyboardActionScope) -> Unit  {

        private val focusManager: FocusManager = focusManager
        private val onKeyboardDoneAction: () -> Unit = onKeyboardDoneAction

        override fun invoke(keyboardActionScope: KeyboardActionScope) {
            this.focusManager.clearFocus(force = false)
            this.onKeyboardDoneAction()
        }

}
