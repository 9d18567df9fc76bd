package com.dorsavia.android.ui.viewmodels.bikes

import app.bike.BikeSetting
import state.BikeFlagsState

/**
 * The step of -1 and a null value and range mean nothing has loaded yet.
 */
internal data class AccelerationResponsivenessScreenState(
    val value: Int? = null,
    val step: Int = -1,
    val range: IntRange? = null,
    val type: BikeSetting? = BikeFlagsState.bike
)
