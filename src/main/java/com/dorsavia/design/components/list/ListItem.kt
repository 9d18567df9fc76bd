/*
 * Defines the kinds of trailing content a list row can show. Each variant supplies a composable
 * that runs in a RowScope, plus an optional click handler. Both receive the row's string key,
 * localized text and screen name, and the composable also gets the enabled flag and an interaction
 * source. The toggle variant sends switch changes and row clicks through one dispatch step, which
 * can log analytics before passing on the new state. The dropdown variant opens its menu by
 * writing to a MutableState that the caller hands in.
 */
package com.dorsavia.design.components.list

import analytics.AnalyticsEvent
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorsavia.android.R
import com.dorsavia.design.color.LocalShapes
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.checkbox.LoadingSwitch
import com.dorsavia.design.components.icon.TintedIcon
import com.dorsavia.design.components.text.Text
import com.dorsavia.turbowrapper.util.ColorUtils

/**
 * Sealed, so every kind of trailing content is one of the five data classes below, and a `when`
 * over it can be exhaustive.
 */
sealed interface ListItem {
    /**
     * Variants build child tags from this by adding a suffix, so a tag of "wifi" gives
     * "wifi_icon", "wifi_switch" or "wifi_text".
     */
    val testTag: String
    /**
     * Arguments come in the order enabled, stringKey, localizedText, screenName,
     * interactionSource. Variants ignore the ones they don't use, and only the toggle passes the
     * interaction source on.
     */
    val content: @Composable RowScope.(
        enabled: Boolean,
        stringKey: String,
        localizedText: String,
        screenName: String?,
        interactionSource: MutableInteractionSource
    ) -> Unit
    /**
     * Null means the item adds no click action. TextItem and GenericItem default to null, IconItem
     * takes it from its caller, and DropdownItem and ToggleItem always set a lambda.
     */
    val onClick: ((stringKey: String, localizedText: String, screenName: String?) -> Unit)?

    data class IconItem(
        @DrawableRes val iconId: Int = R.drawable.ic_chevron,
        @StringRes val contentDescriptionId: Int,
        override val testTag: String,
        override val onClick: ((stringKey: String, localizedText: String, screenName: String?) -> Unit)?,
    ) : ListItem {
        // Draws the icon centred in a fixed 24dp box. The content description is resolved with
        // stringResource during composition, so contentDescriptionId must name a valid string.
        override val content: @Composable RowScope.(
            enabled: Boolean,
            stringKey: String,
            localizedText: String,
            screenName: String?,
            interactionSource: MutableInteractionSource
        ) -> Unit =
            { enabled, _, _, _, _ ->
                Box(
                    modifier = Modifier.size(24.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    TintedIcon(
                        id = iconId,
                        contentDescription = stringResource(id = contentDescriptionId),
                        testTag = "${testTag}_icon",
                        enabled = enabled,
                    )
                }
            }
    }

    /**
     * A null checked value draws nothing and makes clicks do nothing. The item never changes
     * checked itself, so the switch only moves when the caller supplies a new item.
     */
    data class ToggleItem(
        val checked: Boolean?,


        val onCheckedChanged: (Boolean) -> Unit,
        override val testTag: String,
        val analyticsEventCategory: String?,
        val loading: Boolean = false,
    ) : ListItem {
        override val content: @Composable RowScope.(
            enabled: Boolean,
            stringKey: String,
            localizedText: String,
            screenName: String?,
            interactionSource: MutableInteractionSource
        ) -> Unit =
            {
                    enabled, stringKey, localizedText, screenName, interactionSource ->
                checked?.let {
                    // The handler is remembered and keyed on this item, which compares by value,
                    // and on the identifiers. A new item with any changed property,
                    // onCheckedChanged included, therefore gets a fresh lambda. The weight of 1
                    // lets the switch take the row's remaining width.
                    LoadingSwitch(
                        checked = it,
                        onCheckedChange = remember(this@ToggleItem, stringKey, localizedText, screenName) {
                            { checked: Boolean ->
                                dispatchCheckedChange(
                                    analyticsEventCategory,
                                    stringKey,
                                    localizedText,
                                    screenName,
                                    checked,
                                    onCheckedChanged
                                )
                            }
                        },
                        enabled = enabled,
                        loading = loading,
                        modifier = Modifier.weight(1f),
                        testTag = "${testTag}_switch",
                        interactionSource = interactionSource,
                    )
                }
            }
        /**
         * A row click asks for the opposite state: with checked = true, dispatch receives false.
         * This is the same route a direct switch change takes, so both are logged the same way.
         */
        override val onClick: ((stringKey: String, localizedText: String, screenName: String?) -> Unit)? =
            {
                    stringKey, localizedText, screenName ->
                checked?.also {
                    dispatchCheckedChange(
                        analyticsEventCategory,
                        stringKey,
                        localizedText,
                        screenName,
                        !it,
                        onCheckedChanged
                    )
                }
            }

        // Logs the toggle event only when an analytics category is set, then forwards the new state.
        private fun dispatchCheckedChange(
            analyticsEventCategory: String?,
            stringKey: String,
            localizedText: String,
            screenName: String?,
            checked: Boolean,
            onCheckedChanged: (Boolean) -> Unit,
        ) {
            // With a null category no event is built, but the callback below still runs.
            analyticsEventCategory?.also {
                // Arguments are positional: key, text, category, screen and the new state. The
                // built event is passed to ColorUtils.send.
                AnalyticsEvent(
                    stringKey,
                    localizedText,
                    it,
                    screenName,
                    checked,
                ).apply(ColorUtils::send)
            }
            // The callback runs after logging and receives the requested state, not a confirmed
            // one.
            onCheckedChanged(checked)
        }
    }

    /**
     * Shows a fixed string in the listItemText style, aligned to the end and filling the remaining
     * width.
     */
    data class TextItem(
        val text: String,
        override val testTag: String,
        override val onClick: ((stringKey: String, localizedText: String, screenName: String?) -> Unit)? =
            null,
    ) : ListItem {
        override val content: @Composable RowScope.(
            enabled: Boolean,
            stringKey: String,
            localizedText: String,
            screenName: String?,
            interactionSource: MutableInteractionSource
        ) -> Unit = { enabled, _, _, _, _ ->
            Text(
                text = text,
                testTag = "${testTag}_text",
                modifier = Modifier.weight(1f),
                style = LocalTypography.current.listItemText,
                textAlign = TextAlign.End,
                enabled = enabled,
            )
        }
    }

    /**
     * Lets the caller supply any content. The defaults give an empty slot and no click action.
     */
    data class GenericItem(
        override val testTag: String,
        override val content:
            @Composable RowScope.(
                enabled: Boolean,
                stringKey: String,
                localizedText: String,
                screenName: String?,
                interactionSource: MutableInteractionSource
            ) -> Unit =
            ListItemDefaults.GenericContent,
        override val onClick: ((stringKey: String, localizedText: String, screenName: String?) -> Unit)? =
            null,
    ) : ListItem

    /**
     * Nothing in this type sets expanded back to false. displayItemId and menuItems reach
     * DropdownItemContent only through the whole item.
     */
    data class DropdownItem(
        @StringRes val displayItemId: Int,
        override val testTag: String,
        val expanded: MutableState<Boolean>,
        val menuItems: List<StyledDropdownMenuItem>,
    ) : ListItem {
        /**
         * The type is non-null, and the identifiers are ignored.
         */
        override val onClick: (stringKey: String, localizedText: String, screenName: String?) -> Unit =
            { _, _, _, -> expanded.value = true }
        /**
         * DropdownItemContent returns a composable lambda. It is invoked with the current row
         * scope passed explicitly as its receiver, and every argument is forwarded unchanged.
         */
        override val content: @Composable RowScope.(
            enabled: Boolean,
            stringKey: String,
            localizedText: String,
            screenName: String?,
            interactionSource: MutableInteractionSource
        ) -> Unit =
            { enabled, stringKey, localizedText, screenName, interactionSource ->
                DropdownItemContent(this@DropdownItem)(
                    this, enabled, stringKey, localizedText, screenName, interactionSource
                )
            }
    }
}

/**
 * A single shared lambda instance, so two GenericItems with the same tag and default content
 * compare equal.
 */
object ListItemDefaults {
    /** A generic row shows no trailing content of its own. */
    val GenericContent: @Composable RowScope.(
        enabled: Boolean,
        stringKey: String,
        localizedText: String,
        screenName: String?,
        interactionSource: MutableInteractionSource
    ) -> Unit = { _, _, _, _, _ -> }
}
