/*
 * Describes a list row's leading icon; a null tint makes listGroupItem fall back to its theme
 * colour.
 */
package com.dorsavia.design.components.list

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

data class StyledListGroupIcon(
    @DrawableRes val id: Int,
    val contentDescription: String,
    val tint: Color? = null,
)
