/*
 * Builds backIconContent once from b_2.c, a fixed key and BackIconContent.
 */
package com.dorsavia.android.ui.composables.bike

import androidx.compose.runtime.internal.b_2

val backIconContent = b_2.c(1845729159, BackIconContent, false)
