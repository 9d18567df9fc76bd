package com.dorsavia.android.ui.viewmodels.bikes.tune

/**
 * Immutable knob settings. The two-argument form fills in minimums of 10, a step of 5 and
 * isLoading false.
 */
data class KnobState(
    val supportValue: Int,
    val powerValue: Int,
    val minSupportValue: Int = 10,
    val minPowerValue: Int = 10,
    val step: Int = 5,
    val isLoading: Boolean = false
)
