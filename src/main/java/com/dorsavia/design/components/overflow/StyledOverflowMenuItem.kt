/*
 * Pairs a row's composable content with its tap action.
 */
package com.dorsavia.design.components.overflow

import androidx.compose.runtime.Composable

data class StyledOverflowMenuItem(
    val item: @Composable () -> Unit,
    val onClick: () -> Unit
)
