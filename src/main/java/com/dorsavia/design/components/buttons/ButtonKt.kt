/*
 * Builds the design system's Compose buttons on top of the Material Button. StyledButton takes
 * every visual from a ButtonStyle (height, corner shape, elevation, border, colors and ripple) and
 * passes its content through ButtonLoadingContent. While loading is true, ButtonLoadingContent
 * shows a small progress indicator in place of the caller's content. IconButton and TextButton
 * only supply that content: IconButton always passes loading as false, while TextButton forwards
 * its loading flags. Every child test tag is the caller's testTag plus a suffix, so one tag lets
 * tests reach the button and each of its parts.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.dorsavia.design.components.buttons

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorsavia.design.color.FixedRippleColor
import com.dorsavia.design.components.icon.TintedIcon
import com.dorsavia.design.components.text.Text
import com.dorsavia.design.components.progressindicator.IndicatorSize
import com.dorsavia.design.components.progressindicator.ProgressIndicator

// ---------------------------------------------------------------------------
// Shared composable — Material Button wrapped in the style's fixed ripple theme
// ---------------------------------------------------------------------------

@Composable
fun StyledButton(
    onClick: () -> Unit,
    modifier: Modifier,
    testTag: String,
    style: ButtonStyle,
    enabled: Boolean,
    loading: Boolean,
    loadingLabel: String?,
    contentPadding: PaddingValues = PaddingValues(horizontal = style.shape.horizontalPadding),
    content: @Composable RowScope.() -> Unit,
) {
    // The ripple theme is provided around Button so the ripple uses the style's disabled content
    // color rather than the theme default; it applies only to composables inside this provider.
    CompositionLocalProvider(
        LocalRippleTheme provides FixedRippleColor(style.getDisabledContentColor())
    ) {
        // The border depends on both loading and enabled, but the colors depend only on loading.
        // Enabled is passed through unchanged, so setting loading does not by itself disable
        // clicks here.
        Button(
            onClick = onClick,
            modifier = modifier.height(style.shape.height).testTag(testTag),
            enabled = enabled,
            elevation = style.elevation(),
            shape = style.shape.cornerShape(),
            border = style.border(loading, enabled),
            colors = style.colors(loading),
            contentPadding = contentPadding,
            content = {
                ButtonLoadingContent(
                    loading = loading,
                    content = content,
                    style = style,
                    loadingLabel = loadingLabel,
                    testTag = testTag,
                )
            },
        )
    }
}

// ---------------------------------------------------------------------------
// Internal helpers
// ---------------------------------------------------------------------------

@Composable
private fun RowScope.ButtonLoadingContent(
    loading: Boolean,
    content: @Composable RowScope.() -> Unit,
    style: ButtonStyle,
    loadingLabel: String?,
    testTag: String,
) {
    // While loading, the caller's content is not composed at all; the indicator and the optional
    // label take its place in the same RowScope.
    if (loading) {
        // The indicator is tagged with the caller's testTag plus a suffix: a testTag of "pay"
        // gives "pay_loading_indicator".
        ProgressIndicator(
            IndicatorSize.Small.INSTANCE,
            style.getLoadingColor(),
            Modifier.testTag("${testTag}_loading_indicator"),
        )
        // A null label shows the indicator alone. With loadingLabel "Saving" and testTag "pay",
        // the label is tagged "pay_loading_label".
        if (loadingLabel != null) {
            // The Spacer is sized by style.iconSpacing on both axes, which sets the gap between
            // the indicator and the label.
            Spacer(modifier = Modifier.size(style.iconSpacing))
            Text(text = loadingLabel, testTag = "${testTag}_loading_label", color = Color.Unspecified)
        }
    } else {
        // When not loading, the caller's content runs in the RowScope that Button provides.
        content()
    }
}

/**
 * Button with an icon on the left and text on the right.
 */
@Composable
fun IconButton(
    @DrawableRes iconId: Int,
    @StringRes labelId: Int,
    @StringRes contentDescriptionId: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    testTag: String,
    style: ButtonStyle,
    enabled: Boolean = true,
) {
    // Loading is fixed to false and loadingLabel to null, so the icon and label are always shown.
    StyledButton(
        onClick = onClick,
        modifier = modifier,
        testTag = testTag,
        style = style,
        enabled = enabled,
        loading = false,
        loadingLabel = null,
        content = {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is fixed at 20 by 20 dp, and its 8 dp end padding forms the gap before
                // the label. Its tint depends on enabled.
                TintedIcon(
                    id = iconId,
                    contentDescription = stringResource(contentDescriptionId),
                    modifier = Modifier.padding(end = 8.dp).size(20.dp, 20.dp),
                    testTag = "${testTag}_button_icon",
                    tint = style.iconTint(enabled)
                )
                // Color.Unspecified means no explicit color is forced here; the label's look comes
                // from style.textStyle().
                Text(
                    text = stringResource(labelId),
                    testTag = "${testTag}_button_text",
                    color = Color.Unspecified,
                    style = style.textStyle()
                )
            }
        },
    )
}

// ---------------------------------------------------------------------------
// Button composables
// ---------------------------------------------------------------------------

/**
 * Button showing [label] as its only content.
 */
@Composable
fun TextButton(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    testTag: String,
    style: ButtonStyle = ButtonStyle.DefaultButtonStyle,
    enabled: Boolean = true,
    loading: Boolean = false,
    loadingLabel: String? = null,
) {
    // Text is centred only when the style equals TextOnlyButtonStyle. Any other style, including
    // the default DefaultButtonStyle, passes null and keeps the Text default alignment.
    StyledButton(
        onClick = onClick,
        modifier = modifier,
        testTag = testTag,
        style = style,
        enabled = enabled,
        loading = loading,
        loadingLabel = loadingLabel,
        content = {
            Text(
                text = label,
                testTag = "${testTag}_button_text",
                color = Color.Unspecified,
                style = style.textStyle(),
                textAlign = if (style == ButtonStyle.TextOnlyButtonStyle) TextAlign.Center else null
            )
        }
    )
}
