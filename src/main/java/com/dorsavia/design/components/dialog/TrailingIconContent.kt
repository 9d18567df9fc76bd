/*
 * Composable trailing slot for the input field. When visible, it shows an icon button whose click
 * runs a remembered ClearInputAction, which empties the shared input and reports the empty text.
 * CloseIconContent supplies the button's icon. The action is kept across recompositions and is
 * rebuilt only when the input state or the change callback is a different object.
 */
package com.dorsavia.design.components.dialog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.b_2
import com.dorsavia.design.components.icon.IconButton

internal class TrailingIconContent(
    isTrailingIconVisible: Boolean,
    testTag: String,
    inputDelegate: MutableState<String>,
    onValueChange: (String) -> Unit,
    dirty: Int
) : (Composer, Int) -> Unit {

    private val isTrailingIconVisible: Boolean = isTrailingIconVisible
    private val testTag: String = testTag
    private val inputDelegate: MutableState<String> = inputDelegate
    private val onValueChange: (String) -> Unit = onValueChange
    private val dirty: Int = dirty

    override fun invoke(composer: Composer, changed: Int) {
        if (((changed and 0xb) != 2) || !composer.skipping) {
            // When the icon is hidden, nothing is emitted, including the remembered action.
            if (this.isTrailingIconVisible) {
                // For example, "dialog" becomes "dialog_button"; the icon inside then gets
                // "dialog_button_icon".
                val testTagName = "${this.testTag}_button"
                // Reuse the remembered clear action unless one of its inputs changed
                composer.startReplaceableGroup(511388516)
                var inputChanged = composer.changed(this.inputDelegate)
                val onValueChangeChanged = composer.changed(this.onValueChange)
                var anyChanged = inputChanged or onValueChangeChanged
                var state = composer.rememberedValue()
                // Composer.Empty means nothing has been stored yet, as on the first composition,
                // so the action is built in that case as well.
                if (anyChanged || state == Composer.Empty) {
                    state = ClearInputAction(inputDelegate = this.inputDelegate, onValueChange = this.onValueChange)
                    composer.updateRememberedValue(state)
                }
                composer.endReplaceableGroup()
                IconButton(
                    state as (() -> Unit),
                    null,
                    testTagName,
                    false,
                    null,
                    b_2.b(composer, 1568489719, CloseIconContent(testTag = this.testTag)),
                    composer,
                    196608,
                    26
                )
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
