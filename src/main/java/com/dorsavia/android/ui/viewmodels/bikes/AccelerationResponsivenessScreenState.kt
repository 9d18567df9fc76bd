/*
 * Screen state for acceleration responsiveness; type defaults to the bike setting held when the
 * object is created.
 */
package com.dorsavia.android.ui.viewmodels.bikes

import app.bike.BikeSetting
import app.navigation.TypeArgumentHolder

data class AccelerationResponsivenessScreenState(
    val value: Int? = null,
    val step: Int = -1,
    val range: IntRange? = null,
    val type: BikeSetting? = TypeArgumentHolder.argument.setting
)
