package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.utils.UnitSystem

/**
 * Every section defaults to empty and units default to metric, so a fresh state shows no stats and
 * no warning.
 */
data class PostRideDataState(
    val overviewSection: List<RideStat> = emptyList(),
    val elevationSection: List<RideStat> = emptyList(),
    val speedSection: List<RideStat> = emptyList(),
    val powerSection: List<RideStat> = emptyList(),
    val heartRateSection: List<RideStat> = emptyList(),
    val cadenceSection: List<RideStat> = emptyList(),
    val unitSystem: UnitSystem = UnitSystem.Metric,
    val showPoorRideDataWarning: Boolean = false
)
