/*
 * Shows an overflow icon button that opens a dropdown of caller-supplied rows. Whether the menu is
 * open is held in one remembered flag. The button sets it to true. Dismissing the menu or picking
 * a row sets it back to false.
 */
package com.dorsavia.design.components.overflow

import androidx.compose.foundation.background
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import com.dorsavia.design.R
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.components.icon.IconButton
import com.dorsavia.design.components.icon.TintedIcon

@Composable
fun OverflowMenu(
    overflowItems: List<StyledOverflowMenuItem>?,
    modifier: Modifier = Modifier,
    testTag: String
) {
    // Held with remember so the open state survives recomposition; it starts closed each time the
    // menu enters composition.
    val isMenuExpanded = remember { mutableStateOf(false) }

    IconButton(
        onClick = { isMenuExpanded.value = true },
        testTag = testTag,
        content = {
            TintedIcon(
                id = R.drawable.ic_overflow,
                contentDescription = stringResource(id = R.string.overflowMenuIcon),
                testTag = "${testTag}_button_icon"
            )
        }
    )
    // The caller's modifier is chained after the surface-colored rectangular background, so it
    // styles the dropdown rather than the icon button.
    DropdownMenu(
        expanded = isMenuExpanded.value,
        onDismissRequest = { isMenuExpanded.value = false },
        modifier =
            Modifier.background(
                color = LocalColors.current.surface,
                shape = RectangleShape
            ).then(modifier)
    ) {
        // A null list leaves the menu empty, though it still opens. Picking a row closes the menu
        // before that row's own action runs.
        overflowItems?.forEach { menuItem ->
            DropdownMenuItem(
                onClick = {
                    isMenuExpanded.value = false
                    menuItem.onClick()
                }
            ) {
                menuItem.item()
            }
        }
    }
}
