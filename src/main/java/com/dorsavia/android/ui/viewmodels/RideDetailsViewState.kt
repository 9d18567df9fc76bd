/*
 * Holds the ride details screen's display data as six lists of grid items, plus the unit system
 * and a flag for the poor ride data warning.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.utils.UnitSystem

/**
 * Every field has a default, so a no-argument instance has empty sections, metric units and no
 * warning.
 */
data class RideDetailsViewState(
    val overviewSection: List<DataGridItem> = emptyList(),
    val elevationSection: List<DataGridItem> = emptyList(),
    val speedSection: List<DataGridItem> = emptyList(),
    val powerSection: List<DataGridItem> = emptyList(),
    val heartRateSection: List<DataGridItem> = emptyList(),
    val cadenceSection: List<DataGridItem> = emptyList(),
    val unitSystem: UnitSystem = UnitSystem.Metric,
    val showPoorRideDataWarning: Boolean = false
)
