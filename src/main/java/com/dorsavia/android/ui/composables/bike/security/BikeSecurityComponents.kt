/*
 * Wraps design library components in the names and parameter lists the bike security screen calls,
 * plus the row and trailing-item builders its settings lists use. Most wrappers forward their
 * arguments one to one. A few fix values the screen never sets, turn nullable callbacks into
 * no-ops, or adapt the library's multi-argument lambdas to plain ones. The PIN composables read
 * only the state and enabled flag they are given.
 */
package com.dorsavia.android.ui.composables.bike.security

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.dorsavia.android.R
import com.dorsavia.android.ui.viewmodels.bikes.security.BikeSecurityPinState
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.components.buttons.ButtonStyle
import com.dorsavia.design.components.buttons.IconButton
import com.dorsavia.design.components.card.Card
import com.dorsavia.design.components.dialog.AlertDialog
import com.dorsavia.design.components.icon.TintedIcon
import com.dorsavia.design.components.list.ListContainer
import com.dorsavia.design.components.list.ListItem
import com.dorsavia.design.components.list.ListItemRenderer
import com.dorsavia.design.components.list.StyledListGroupItemHolder
import com.dorsavia.design.components.text.Text
import com.dorsavia.design.components.topbar.TopAppBar
import com.dorsavia.design.components.topbar.TopBarItem

/*
 * The security screen names the design components by other names and parameters: these join each
 * name to the design library's component (TextComponent is Text, CardComponent Card, ButtonComponent
 * the icon-and-label IconButton, StyledList/StyledListGroup the ListContainer and its renderer,
 * Dialog AlertDialog, TopBar TopAppBar with its back icon, testTagFor screenNameWithSuffix).
 */

@Composable
internal fun TextComponent(text: String, modifier: Modifier, testTag: String, style: TextStyle, color: Color) =
    Text(text = text, modifier = modifier, testTag = testTag, style = style, color = color)

/**
 * A null action or actionSecondary becomes an empty lambda, so the card's buttons always get a
 * handler. The close button is always hidden, and isEnable is passed as isVisible.
 */
@Composable
internal fun CardComponent(
    modifier: Modifier, testTag: String, icon: Int?, iconContentDescription: Int?, title: String, text: String,
    btnTxt: Int?, action: (() -> Unit)?, actionSecondary: (() -> Unit)?, btnTxtSecondary: Int?,
    highlightBorder: Boolean, borderColor: Color?, isEnable: Boolean,
) = Card(
    modifier = modifier, testTag = testTag, icon = icon, iconContentDescription = iconContentDescription, title = title,
    text = text, primaryButtonTextId = btnTxt, onPrimaryButtonClick = action ?: {}, secondaryButtonTextId = btnTxtSecondary,
    onSecondaryButtonClick = actionSecondary ?: {}, closeButtonVisibility = false, isVisible = isEnable,
)

/**
 * Arguments go to IconButton by position, so this parameter order must match IconButton's.
 * Swapping two of the Int resources would still compile but show the wrong icon or text.
 */
@Composable
internal fun ButtonComponent(
    iconRes: Int, labelRes: Int, contentDescription: Int, onClick: () -> Unit, modifier: Modifier, testTag: String,
    buttonStyle: ButtonStyle, isEnabled: Boolean,
) = IconButton(iconRes, labelRes, contentDescription, onClick, modifier, testTag, buttonStyle, isEnabled)

@Composable
internal fun StyledList(modifier: Modifier, content: @Composable ListItemRenderer.() -> Unit) = ListContainer(modifier, content)

/**
 * Declared as an extension on ListItemRenderer, so it can only be called inside StyledList's
 * content block, where that renderer is the receiver.
 */
@Composable
internal fun ListItemRenderer.StyledListGroup(tag: String, titleRes: Int, items: List<StyledListGroupItemHolder>) =
    render(testTag = tag, listTitleId = titleRes, listItems = items)

/** A settings row: its text, the description under it, the trailing item and whether it takes taps. */
internal fun securityListItem(mainTextRes: Int, descriptionRes: Int? = null, value: ListItem, isEnabled: Boolean) =
    StyledListGroupItemHolder(titleId = mainTextRes, subTitleId = descriptionRes, enabled = isEnabled, holderContent = value)

/** The rows' trailing items: a tap row with its own content, a switch that reports its new value. */
internal object SecurityListItems {
    // The library's content lambda takes five arguments and its click lambda three. Both sets are
    // ignored, so content and onClick see none of them.
    fun GenericItem(tag: String, content: @Composable () -> Unit, onClick: () -> Unit): ListItem =
        ListItem.GenericItem(testTag = tag, content = { _, _, _, _, _ -> content() }, onClick = { _, _, _ -> onClick() })

    // No analytics category is sent, and loading defaults to false, so the switch shows a loading
    // state only when the caller asks for one.
    fun ToggleItem(toggle: Boolean, tag: String, onChange: (Boolean) -> Unit, isLoading: Boolean = false): ListItem =
        ListItem.ToggleItem(checked = toggle, onCheckedChanged = onChange, testTag = tag, analyticsEventCategory = null, loading = isLoading)
}

/**
 * Also forwards by position, so the order of title, message, positive and negative parts must stay
 * in line with AlertDialog's; a null negativeButtonLabel is passed through as it is.
 */
@Composable
internal fun Dialog(
    title: String, message: String, positiveButtonLabel: String, onPositiveButtonClick: () -> Unit,
    negativeButtonLabel: String?, onNegativeButtonClick: () -> Unit, onDismissRequest: () -> Unit, tag: String,
) = AlertDialog(title, message, positiveButtonLabel, onPositiveButtonClick, negativeButtonLabel, onNegativeButtonClick, onDismissRequest, testTag = tag)

@Composable
internal fun TopBar(title: Int, testTag: String, action: TopBarItem.Icon) =
    TopAppBar(testTag = testTag, titleId = title, navigationIcon = action)

/**
 * An extension on BikeSecurityScreen, so helpers outside its body can build test tags through its
 * screenNameWithSuffix.
 */
internal fun BikeSecurityScreen.testTagFor(suffix: String) = screenNameWithSuffix(suffix)

/** The Show PIN row's value (PinFieldLambda's content): the PIN, or four asterisks while hidden, and the show/hide icon. */
@Composable
internal fun PinField(state: BikeSecurityPinState, isEnabled: Boolean) =
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // isVisible picks both the text and the icon: visible shows the PIN with the
        // visibility-disabled icon, and hidden shows asterisks with the visibility icon. The test
        // tags here are fixed strings and are not built with testTagFor.
        Text(
            text = if (state.isVisible) state.pin else stringResource(R.string.asteriskAsteriskAsteriskAsterisk),
            testTag = "ownership_pin_text", color = LocalColors.current.onBackground, enabled = isEnabled,
        )
        TintedIcon(
            id = if (state.isVisible) R.drawable.ic_visibility_disabled else R.drawable.ic_visibility,
            contentDescription = stringResource(R.string.showHidePinIcon), modifier = Modifier.size(24.dp),
            testTag = "ownership_pin_icon", tint = LocalColors.current.primary, enabled = isEnabled,
        )
    }

/** The edit-PIN row's value (PinIconLambda's content): the edit icon. */
@Composable
internal fun PinIcon(isEnabled: Boolean) =
    TintedIcon(id = R.drawable.ic_edit_pin, contentDescription = stringResource(R.string.editPinIcon), testTag = "ownership_edit_pin_icon", enabled = isEnabled)
