/*
 * Configures one row drawn by listGroupItem, where holderContent supplies the click callback,
 * trailing content and test tag. Only titleId is required, and the defaults give a one-line,
 * enabled, badge-free generic row.
 */
package com.dorsavia.design.components.list

import androidx.annotation.StringRes
import kotlin.collections.emptyList

data class StyledListGroupItemHolder(
    val listGroupIcon: StyledListGroupIcon? = null,
    @StringRes val titleId: Int,
    @StringRes val subTitleId: Int? = null,
    val titleMaxLines: Int = 1,
    val fullWidthSubtext: Boolean = false,
    val enabled: Boolean = true,
    val holderContent: ListItem = ListItem.GenericItem(
        testTag = "default_holder"
    ),
    val titleFormatArgs:List<String> = emptyList(),
    val showBadge: Boolean = false
)
