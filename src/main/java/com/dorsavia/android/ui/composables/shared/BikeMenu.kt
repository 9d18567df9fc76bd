/*
 * Builds the overflow menu of a stored bike. Rename and remove are always offered, and a
 * disconnect entry is added only under a condition.
 */
package com.dorsavia.android.ui.composables.shared

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dorsavia.android.R
import com.dorsavia.design.components.overflow.OverflowMenu
import com.dorsavia.design.components.overflow.StyledOverflowMenuItem
import com.dorsavia.design.components.text.Text

/**
 * A stored bike's overflow menu in the bike list: rename, remove and, while the bike is connected
 * ([isSelected]) or connecting ([isPreferred]), disconnect ([onSelect]).
 */
@Composable
fun BikeMenu(isSelected: Boolean, isPreferred: Boolean, onSelect: () -> Unit, onDelete: () -> Unit, onRename: () -> Unit) {
    // The three labels are read here, in the composable body, and captured by the item content
    // lambdas below.
    val rename = stringResource(R.string.rename)
    val remove = stringResource(R.string.remove)
    val disconnect = stringResource(R.string.disconnect)
    // listOfNotNull drops the null third entry, so with both flags false the menu has only two
    // items. When the disconnect item is present, it calls onSelect.
    OverflowMenu(
        overflowItems = listOfNotNull(
            StyledOverflowMenuItem({ Text(text = rename, testTag = "bike_menu_rename") }, onRename),
            StyledOverflowMenuItem({ Text(text = remove, testTag = "bike_menu_remove") }, onDelete),
            if (isSelected || isPreferred) StyledOverflowMenuItem({ Text(text = disconnect, testTag = "bike_menu_disconnect") }, onSelect) else null,
        ),
        testTag = "bike_menu",
    )
}
