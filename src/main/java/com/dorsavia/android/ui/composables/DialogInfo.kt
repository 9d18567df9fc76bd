package com.dorsavia.android.ui.composables

/**
 * What [ShowDialog] shows: the title and button texts as string resources, the body already
 * resolved, and the action of each button and of a dismiss request.
 */
data class DialogInfo(
    val title: Int,
    val body: String,
    val confirmButtonText: Int,
    val onConfirmAction: () -> Unit,
    val dismissButtonText: Int? = null,
    val onDismissAction: () -> Unit = {},
    val onDismissRequestAction: () -> Unit = {},
)
