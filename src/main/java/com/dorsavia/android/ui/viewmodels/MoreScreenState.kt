package com.dorsavia.android.ui.viewmodels

import com.dorsavia.android.R

/**
 * UI state for the More screen. Defaults to metric km with both flags off.
 */
data class MoreScreenState(
    val unitMeasurementStringId: Int = R.string.metricKm,
    val showDebugOption: Boolean = false,
    val showLogoutDialog: Boolean = false,
)
