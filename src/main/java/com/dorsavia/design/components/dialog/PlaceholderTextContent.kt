/*
 * Composable content lambda for an input's placeholder. When a string resource id is set, it draws
 * that text in the theme's secondary color and typography, with a test tag ending in
 * "_placeholder". When the id is null it draws nothing. Color and style are read from composition
 * locals each time it draws, so they follow the current theme.
 */
package com.dorsavia.design.components.dialog

import androidx.compose.runtime.Composer
import com.dorsavia.design.color.ColorPalette
import com.dorsavia.design.color.ThemeKt
import com.dorsavia.design.components.text.Text
import resources.ComparisonUtils
import theme.DesignTheme

internal class PlaceholderTextContent(
    dirty: Int,
    placeholderTextId: Int?,
    testTag: String
) : (Composer, Int) -> Unit {

        private val dirty: Int = dirty
        private val placeholderTextId: Int? = placeholderTextId
        private val testTag: String = testTag

        override fun invoke(composer: Composer, changed: Int) {
            // Same skip test as the other content lambdas: the body runs unless the flags masked
            // with 0xb equal 2 and the composer is skipping.
            if (((changed and 0xb) != 2) || !composer.skipping) {
                if (this.placeholderTextId != null) {
                    val placeholderText = ComparisonUtils.stringResource(requireNotNull(this.placeholderTextId), composer)
                    val color = (composer.consume(ThemeKt.LocalColors) as ColorPalette).secondary
                    // The typography comes from the value provided through LocalShapes, cast to
                    // DesignTheme.
                    val style = (composer.consume(ThemeKt.LocalShapes) as DesignTheme).typography
                    Text(
                        placeholderText,
                        null,
                        "${this.testTag}_placeholder",
                        null,
                        style,
                        color,
                        null,
                        0,
                        0,
                        false,
                        null,
                        composer,
                        0,
                        0,
                        1994
                    )
                }
            } else {
                composer.skipToGroupEnd()
            }
        }

    }
