/*
 * Renders a clickable list row from a StyledListGroupItemHolder: an optional tinted icon, a
 * weighted title column and trailing content drawn by holderContent. The title's resource entry
 * name, its text and the analytics screen value are captured once per composition. They are passed
 * to both the click callback and the trailing content.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.dorsavia.design.components.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import analytics.event.AnalyticsSession
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.icon.TintedIcon
import com.dorsavia.design.components.text.Text

@Composable
fun listGroupItem(
    itemHolder: StyledListGroupItemHolder,
) {
    // Remembered across recompositions and shared by the row's ripple and holderContent.content.
    val interactionSource = remember { MutableInteractionSource() }
    // Resource entry name of the title string, reported to the click handler
    val stringKey = LocalContext.current.resources.getResourceEntryName(itemHolder.titleId)
    // Read without titleFormatArgs, so it can differ from the title actually displayed.
    val localizedText = stringResource(itemHolder.titleId)
    // Sampled at composition, so a click reports this value rather than the one current at click
    // time.
    val screenName = AnalyticsSession.screenValue

    // The row is clickable only when it is enabled and holderContent has an onClick. Padding comes
    // after clickable, so the padded area is tappable too. Vertical padding is 0dp only for a
    // ToggleItem with no subtitle, and 16dp otherwise.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(
                interactionSource = interactionSource,
                indication = rememberRipple(),
                enabled = itemHolder.enabled && itemHolder.holderContent.onClick != null
            ) {
                itemHolder.holderContent.onClick?.invoke(
                    stringKey,
                    localizedText,
                    screenName
                )
            }
            .padding(
                horizontal = 16.dp,
                vertical = if (itemHolder.holderContent is ListItem.ToggleItem && itemHolder.subTitleId == null) 0.dp
                else 16.dp
            )
            .testTag("list_group")
    ) {
        // Icon, text column and trailing content are spaced 16dp apart and centred vertically.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            itemHolder.listGroupIcon?.let {
                // The Badge has no content, so it draws as a small dot on the icon.
                if (itemHolder.showBadge) {
                    androidx.compose.material.BadgedBox(
                        badge = {
                            androidx.compose.material.Badge()
                        }
                    ) {
                        TintedIcon(
                            id = it.id,
                            contentDescription = it.contentDescription,
                            testTag = itemHolder.holderContent.testTag,
                            tint = it.tint ?: LocalColors.current.onSecondary,
                            enabled = itemHolder.enabled,
                        )
                    }
                } else {
                    // The tint falls back to the theme's onSecondary colour.
                    TintedIcon(
                        id = it.id,
                        contentDescription = it.contentDescription,
                        testTag = itemHolder.holderContent.testTag,
                        tint = it.tint ?: LocalColors.current.onSecondary,
                        enabled = itemHolder.enabled,
                    )
                }
            }
            // weight(1f) gives the text whatever width the icon and trailing content leave, so
            // long titles ellipsize.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = stringResource(itemHolder.titleId, *itemHolder.titleFormatArgs.toTypedArray()),
                    testTag = "list_group_title",
                    overflow = TextOverflow.Ellipsis,
                    maxLines = itemHolder.titleMaxLines,
                    enabled = itemHolder.enabled
                )

                // By default the subtitle sits under the title in the weighted column; with
                // fullWidthSubtext it goes below the Row at full width.
                if (!itemHolder.fullWidthSubtext) {
                    subtitle(itemHolder)
                }
            }

            // Receives the RowScope plus the same enabled flag, analytics values and interaction
            // source as the click handler.
            itemHolder.holderContent.content(
                this,
                itemHolder.enabled,
                stringKey,
                localizedText,
                screenName,
                interactionSource
            )

        }

        if (itemHolder.fullWidthSubtext) {
            subtitle(itemHolder)
        }
    }

}

/**
 * Draws nothing when subTitleId is null. The test tag derives from holderContent, so the default
 * holder gives default_holder_subtitle.
 */
@Composable
fun subtitle(itemHolder: StyledListGroupItemHolder) {
    itemHolder.subTitleId?.let {
        Text(
            text = stringResource(it),
            modifier = Modifier
                .padding(
                    top = 4.dp
                ),
            style = LocalTypography.current.body,
            color = LocalColors.current.secondary,
            overflow = TextOverflow.Ellipsis,
            enabled = itemHolder.enabled,
            testTag = "${itemHolder.holderContent.testTag}_subtitle"
        )
    }
}
