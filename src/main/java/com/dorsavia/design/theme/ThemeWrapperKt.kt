/*
 * Wraps composable content in SpecializedTheme with the default color palette and default
 * typography.
 */
package com.dorsavia.design.theme

import androidx.compose.runtime.Composable
import com.dorsavia.design.color.SpecializedTheme
import palette.ColorPalettes

@Composable
fun ThemeWrapper(
	content: @Composable () -> Unit
) {
	// The passed lambda only calls the given content, adding nothing around it.
	SpecializedTheme(
		colorPalette = ColorPalettes.DEFAULT_PALETTE,
		typography = Typography.Default,
		content = { content() }
	)
}
