/*
 * Composable content lambda that draws the close icon, with a localized content description and a
 * test tag built from the given tag.
 */
package com.dorsavia.design.components.dialog

import androidx.compose.runtime.Composer
import com.dorsavia.design.R
import com.dorsavia.design.components.icon.TintedIcon
import resources.ComparisonUtils

internal class CloseIconContent(testTag: String) : (Composer, Int) -> Unit {

        private val testTag = testTag

        override fun invoke(composer: Composer, changed: Int) {
            // Draws only when the changed flags masked with 0xb differ from 2, or when the
            // composer is not skipping; otherwise the whole group is skipped.
            if (((changed and 0xb) != 2 || !composer.skipping)) {
                val iconContentDescriptionString = ComparisonUtils.stringResource(R.string.closeIcon, composer)
                // For example, the tag "dialog" gives "dialog_button_icon".
                val iconTestTag = "${testTag}_button_icon"
                TintedIcon(
                    R.drawable.ic_close,
                    iconContentDescriptionString,
                    null,
                    iconTestTag,
                    0L,
                    false,
                    composer,
                    0,
                    52
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
    }
