/*
 * Renders a dropdown list row's chosen value as end-aligned text, with a DropdownMenu attached in
 * the same Box. The menu's visibility comes from the item's expanded flag. Choosing an entry or
 * dismissing the menu sets that flag to false. This code never sets it to true, so opening the
 * menu relies on other code, such as ToggleExpanded.
 */
package com.dorsavia.design.components.list

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorsavia.design.components.text.Text

/**
 * Shows the selected value of a dropdown list item together with the menu
 * that lets the user pick another entry.
 */
class DropdownItemContent(
    private val dropdownItem: ListItem.DropdownItem
) {

    @Composable
    operator fun invoke(
        it: RowScope,
        enabled: Boolean,
        value: String,
        text: String,
        errorText: String?,
        interactionSource: MutableInteractionSource
    ) {
        // Box is 24dp high, as wide as its text, and aligns its content to the end.
        val modifier = Modifier.height(24.dp)
        // A single value feeds both the Box's contentAlignment and the Text's align, so the two
        // placements always agree.
        val alignment: Alignment = Alignment.CenterEnd
        val item = dropdownItem
        Box(
            modifier = modifier,
            contentAlignment = alignment
        ) {
            // The test tag is built from the item's own tag; for example, testTag "language" gives
            // "language_list_value".
            Text(
                text =
                stringResource(item.displayItemId),
                modifier =
                Modifier.align(alignment),
                testTag =
                "${item.testTag}_list_value",
                textAlign =
                TextAlign.End,
                enabled =
                enabled
            )
            // The flag is read each time this composes, and dismissing the menu, for example by
            // tapping outside it, writes false back to it.
            DropdownMenu(
                expanded = item.expanded.value,
                onDismissRequest = { item.expanded.value = false }) {
                val menuItems = item.menuItems
                // Entries appear in menuItems order; an empty list produces a menu with no
                // entries.
                for (menuItem in menuItems) {
                    // The flag is cleared before the entry's handler runs, so the handler already
                    // sees the menu as closed.
                    DropdownMenuItem(
                        onClick = {
                            item.expanded.value = false
                            menuItem.onClick()
                        },
                        enabled = enabled
                    ) {
                        // Every entry carries the same tag "dropdown_item", so tests must tell
                        // entries apart by label or position.
                        Text(
                            text =
                            stringResource(menuItem.labelId),
                            testTag =
                            "dropdown_item",
                            enabled =
                            enabled
                        )
                    }
                }
            }
        }
    }
}
