/*
 * Models the items a top bar can show: a clickable icon or an overflow menu, each with its own
 * test tag.
 */
package com.dorsavia.design.components.topbar

import androidx.annotation.StringRes
import com.dorsavia.design.components.overflow.StyledOverflowMenuItem

sealed class TopBarItem {
    abstract val testTag: String

    data class Icon(
        val iconId: Int,
        @StringRes val contentDescription: Int,
        override val testTag: String,
        val onClick: () -> Unit
    ) : TopBarItem()

    /**
     * overflowItems may stay null and is handed unchanged to OverflowMenu.
     */
    data class OverflowIcon(
        val overflowItems: List<StyledOverflowMenuItem>? = null,
        override val testTag: String
    ) : TopBarItem()
}
