/*
 * Holds the rides screen's UI state. The defaults describe a first load: no rides yet, metric
 * units, refreshing, and no footer loading indicator.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.utils.UnitSystem

data class RidesScreenState(
    val ridesState: RideListState = RideListState.Unavailable,
    val unitSystem: UnitSystem = UnitSystem.Metric,
    val isRefreshing: Boolean = true,
    val showLoadingIndicatorFooter: Boolean = false
)
