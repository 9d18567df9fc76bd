@file:JvmName("IndicatorModifiers")

package com.dorsavia.design.components.progressindicator

import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp

/** A square size in dp, for IndicatorSize.java, which cannot reach Compose's Dp value class. */
fun sized(size: Int): Modifier = Modifier.size(size.dp)
