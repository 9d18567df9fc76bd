/*
 * Holds what one card needs: optional icon and description resources, title, text, two optional
 * button labels with callbacks, and close-button settings.
 */
package com.dorsavia.design.components.card

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Resource ids are nullable; isVisible defaults to true.
 */
data class CardInfo(
    @DrawableRes val icon: Int?,
    @StringRes val iconContentDescription: Int?,
    val title: String,
    val text: String,
    @StringRes val primaryButtonTextId: Int?,
    val onPrimaryButtonClick: () -> Unit,
    @StringRes val secondaryButtonTextId: Int?,
    val onSecondaryButtonClick: () -> Unit,
    val closeButtonVisibility: Boolean,
    val onCloseClick: () -> Unit,
    val isVisible: Boolean = true
)
