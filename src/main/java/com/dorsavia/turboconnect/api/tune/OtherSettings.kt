/*
 * Builds the cadence control tunable parameter, choosing the base class that matches the hardware.
 * Both versions map values one-to-one over 0..100.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.model.Parameters

fun getTunableParameter(
    displayName: String,
    description: String,
    isTCX2: Boolean
): TunableParameterBase<*, Int> {
    // TCX2 hardware gets the base without notifications, and other hardware gets the base with
    // notifications. Everything else is the same in both.
    return if (isTCX2) object : TunableParameterWithoutNotifyBase<Int>(
        displayName = displayName,
        description = description,
        parameter = Parameters.Motor.CadenceControl
    ) {
        // The UI value and the device value are the same number, so 40 is written as 40.
        override val range = 0..100
        override val step = 1

        override fun getParameterValue(input: Int): Int {
            return input
        }

        override fun getTuneValueFor(parameterValue: Int): Int {
            return parameterValue
        }
    } else object : TunableParameterWithNotifyBase<Int>(
        displayName = displayName,
        description = description,
        parameter = Parameters.Motor.CadenceControl
    ) {
        override val range = 0..100
        override val step = 1

        override fun getParameterValue(input: Int): Int {
            return input
        }

        override fun getTuneValueFor(parameterValue: Int): Int {
            return parameterValue
        }
    }
}
