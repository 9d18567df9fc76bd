package com.dorsavia.design.components.icon

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import com.dorsavia.design.color.LocalColors

/**
 * The default tint is read from LocalColors at composition time, so it follows whichever
 * palette is provided above this call.
 */
@Composable
fun TintedIcon(
    id: Int,
    contentDescription: String,
    modifier: Modifier = Modifier,
    testTag: String,
    tint: Color = LocalColors.current.tertiaryContainer,
    enabled: Boolean = true,
) {
    // When disabled, the caller's tint is ignored and the palette's DarkerGreen is used, so
    // disabled icons look the same everywhere.
    Icon(
        painterResource(id),
        contentDescription = contentDescription,
        modifier = modifier.testTag(testTag),
        tint = if(enabled) tint else LocalColors.current.errorContainer
    )
}
