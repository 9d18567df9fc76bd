package com.dorsavia.android.ui.composables.bike.status.firmware

/**
 * icon and fallback (the icon's description) are resource ids; title and text may be null.
 */
data class CardInfo(
    val icon: Int,
    val fallback: Int,
    val title: String?,
    val text: String?,
    val testTag: String,
)
