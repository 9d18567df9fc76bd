package com.dorsavia.android.ui.composables.bike

import androidx.compose.runtime.internal.b_2

/**
 * Builds supportContent once from b_2.c, a fixed key and SupportScaffoldContent.
 */
val supportContent = b_2.c(-199903967, SupportScaffoldContent, false)
