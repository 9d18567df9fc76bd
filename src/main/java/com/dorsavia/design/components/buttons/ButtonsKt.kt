/*
 * Builds the design system's buttons on Material's FloatingActionButton. Button maps a
 * ButtonShapeType to a shape, adds the test tag and fixes the ripple color. IconButton and
 * LabelButton wrap Button with a fixed size and icon or text content, and they derive their child
 * test tags from the button's own tag.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.dorsavia.design.components.buttons

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.FloatingActionButtonElevation
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorsavia.design.color.FixedRippleColor
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.icon.TintedIcon
import com.dorsavia.design.components.text.Text

/**
 * The test tag is appended after the caller's modifier chain. No shape has a default, so every
 * caller must choose one.
 */
@Composable
public fun Button(
    onClick: () -> Unit,
    shape: ButtonShapeType,
    modifier: Modifier = Modifier,
    testTag: String,
    interactionSource: MutableInteractionSource,
    elevation: FloatingActionButtonElevation = FloatingActionButtonDefaults.elevation(),
    backgroundColor: Color = LocalColors.current.primary,
    contentColor: Color = LocalColors.current.onSecondary,
    content: @Composable () -> Unit
) {
    // The ripple always uses the palette's onSecondary color, independent of contentColor.
    CompositionLocalProvider(LocalRippleTheme provides FixedRippleColor(LocalColors.current.onSecondary)) {
        // Elevation falls back to FloatingActionButtonDefaults.elevation() when a caller passes
        // none, as both wrappers below do.
        FloatingActionButton(
            onClick = onClick,
            modifier = modifier.testTag(testTag),
            interactionSource = interactionSource,
            shape = when (shape) {
                ButtonShapeType.Circle -> CircleShape
                // Corners have a fixed 4dp radius, while Circle rounds fully.
                ButtonShapeType.RoundedRectangle -> RoundedCornerShape(4.dp)
            },
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            elevation = elevation,
            content = content
        )
    }
}

/**
 * The icon's accessibility description is resolved from a string resource id rather than passed as
 * text.
 */
@Composable
public fun IconButton(
    iconId: Int,
    contentDescriptionId: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    testTag: String,
    shape: ButtonShapeType,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    iconModifier: Modifier = Modifier,
    iconTint: Color = LocalColors.current.onSecondary
) {
    // The 42dp size is appended after the caller's modifier. The default interaction source is
    // remembered, so it survives recomposition.
    Button(
        onClick = onClick,
        shape = shape,
        modifier = modifier.size(42.dp),
        testTag = testTag,
        interactionSource = interactionSource
    ) {
        // The icon's tag is the button tag plus a suffix. For example, "close" gives "close_icon".
        TintedIcon(
            iconId,
            stringResource(contentDescriptionId),
            iconModifier,
            "${testTag}_icon",
            iconTint
        )
    }
}

/**
 * The shape is always RoundedRectangle with a 40dp height, and callers cannot change it.
 */
@Composable
public fun LabelButton(
    labelId: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    testTag: String,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // The background is transparent, and contentColor is Unspecified, so no concrete content color
    // is set here.
    Button(
        onClick = onClick,
        shape = ButtonShapeType.RoundedRectangle,
        modifier = modifier.height(40.dp),
        testTag = testTag,
        interactionSource = interactionSource,
        backgroundColor = Color.Transparent,
        contentColor = Color.Unspecified
    ) {
        // Asymmetric padding (7dp top, 9dp bottom, 16dp sides) centres a single line. A tag of
        // "save" yields "save_text".
        Text(
            stringResource(labelId),
            Modifier.padding(start = 16.dp, top = 7.dp, end = 16.dp, bottom = 9.dp),
            "${testTag}_text",
            style = LocalTypography.current.labelStyle,
            color = Color.Unspecified,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}
