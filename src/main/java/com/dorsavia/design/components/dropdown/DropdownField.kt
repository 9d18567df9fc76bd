/*
 * Renders a labelled dropdown field whose look and open or closed status come from a caller-owned
 * MutableState of DropdownState. Tapping the field wraps the current state in ActiveState, which
 * opens the menu. Dismissing the menu restores the wrapped state, or DefaultState when there is
 * none. Choosing an item stores its index locally, sets DefaultState and then reports the index
 * through onItemSelected. The visible text is a RestingState hint when one applies, otherwise the
 * selected item.
 */
package com.dorsavia.design.components.dropdown

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.dorsavia.design.R
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalShapes
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.dropdown.DropdownState.ActiveState
import com.dorsavia.design.components.dropdown.DropdownState.DefaultState
import com.dorsavia.design.components.dropdown.DropdownState.ErrorState
import com.dorsavia.design.components.dropdown.DropdownState.RestingState
import com.dorsavia.design.components.text.Text

@Composable
fun Dropdown(
    items: List<String>,
    onItemSelected: (Int) -> Unit,
    state: MutableState<DropdownState>,
    modifier: Modifier = Modifier,
    testTag: String,
    initialValueIndex: Int = 0,
    label: String? = null,
    isOptional: Boolean = false
) {
    // Keyed on initialValueIndex and items.size, so a change to either resets the selection. An
    // index that is not below the item count falls back to 0: for example, initialValueIndex 5
    // with 3 items selects item 0.
    var selectedItemIndex by remember(initialValueIndex, items.size) {
        mutableStateOf(if (initialValueIndex < items.size) initialValueIndex else 0)
    }


    // A RestingState shows its own hint. An ActiveState shows the hint of the RestingState it
    // wraps, so the text stays the same while the menu is open, and otherwise falls back to the
    // selected item. Any other state shows the selected item.
    val hint by rememberUpdatedState(
        when (val s = state.value) {
            is RestingState -> s.hint
            is ActiveState -> (s.previousState as? RestingState)?.hint ?: items[selectedItemIndex]
            else -> items[selectedItemIndex]
        }
    )

    Column(modifier = modifier.testTag(testTag)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The label is drawn only when one is given, and it is tinted with the current state's
            // icon color.
            label?.let {
                Text(
                    text = it,
                    testTag = "${testTag}_label",
                    style = LocalTypography.current.label,
                    color = state.value.iconColor()
                )
            }
            // The optional marker takes the error tint only in ErrorState and uses
            // onPrimaryContainer in every other state.
            if (isOptional) {
                Text(
                    text = stringResource(R.string.optional),
                    testTag = "${testTag}_optional_label",
                    style = LocalTypography.current.label,
                    color = when (val s = state.value) {
                        is ErrorState -> state.value.iconColor() // show icon color the same as label
                        else -> LocalColors.current.onPrimaryContainer
                    }
                )
            }
        }
        // The state's own modifier is applied before the click handler and the background. Each
        // click wraps whatever state is current in a new ActiveState.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .then(state.value.modifier())
                .clickable { state.value = ActiveState(state.value) }
                .background(state.value.backgroundColor(), shape = LocalShapes.current.large.copy(CornerSize(8.dp)))
        ) {
            Text(
                text = hint,
                modifier = Modifier
                    .padding(start = 16.dp, top = 13.dp, bottom = 13.dp)
                    .align(Alignment.CenterStart),
                testTag = "${testTag}_value",
                color = state.value.contentColor()
            )
            // The trailing icon's resource comes from the state, and it is tinted with the state's
            // border color rather than its icon color.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(top = 13.dp, end = 16.dp, bottom = 13.dp)
            ) {
                Icon(
                    painter = painterResource(id = state.value.iconRes),
                    contentDescription = "",
                    tint = state.value.borderColor()
                )
            }
            // The menu is open exactly while the state is an ActiveState, so callers can also open
            // or close it by setting the state. A dismiss unwraps one level only.
            DropdownMenu(
                expanded = state.value is ActiveState,
                onDismissRequest = { state.value = (state.value as? ActiveState)?.previousState ?: DefaultState },
                modifier = Modifier.background(LocalColors.current.primary),
                offset = DpOffset(0.dp, 16.dp)
            ) {
                // Inside onClick, the local index is updated before the state is reset, and the
                // callback runs last. Item tags have the form testTag_item_index, for example
                // "country_item_2" for the third item.
                items.forEachIndexed { index, item ->
                    DropdownMenuItem(
                        onClick = {
                            selectedItemIndex = index
                            state.value = DefaultState
                            onItemSelected(index)
                        }
                    ) {
                        Text(
                            text = item,
                            testTag = "${testTag}_item_$index",
                        )
                    }
                }
            }
        }
    }
}
