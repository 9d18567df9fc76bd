/*
 * State-of-charge reading that defaults to zero, no extender and a 0..100 range.
 */
package com.dorsavia.turboconnect.model.diagnose

data class StateOfChargeInfo(
    val currentValue: Int = 0,
    val hasExtender: Boolean = false,
    val range: IntRange = 0..100
)
