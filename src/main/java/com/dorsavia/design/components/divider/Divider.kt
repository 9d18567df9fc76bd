package com.dorsavia.design.components.divider

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorsavia.design.color.ColorPalette
import com.dorsavia.design.color.ThemeKt
import com.dorsavia.turbowrapper.util.ColorUtils

@Composable
fun Divider(
    modifier: Modifier = Modifier,
    color: Long = (ThemeKt.LocalColors.current as ColorPalette).divider
) {
    // The line is drawn with a thickness of 1.
    ColorUtils.Line(modifier, color, 1)
}
