/*
 * Immutable view state whose layouts start as an empty list.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import app.bike.DisplayScreenLayout

data class BikeNewPageViewState(
    val layouts: List<DisplayScreenLayout> = emptyList()
)
