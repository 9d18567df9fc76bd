/*
 * Holds one dropdown menu entry: a label string resource and its click action.
 */
package com.dorsavia.design.components.list

import androidx.annotation.StringRes

data class StyledDropdownMenuItem(@StringRes val labelId: Int, val onClick: () -> Unit)
