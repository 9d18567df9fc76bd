/*
 * A smart-mode peak power parameter that uses the same Parameters.Motor.CurrentScalingEcoSetting
 * as the peak power in Levo1EcoMode. It has no notifications and no access policy annotations, and
 * its values pass through unchanged.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.tune.MetaParameterType
import com.dorsavia.turboconnect.model.tune.ParameterMeta

internal class Levo1SmartPeakPower :
    com.dorsavia.turboconnect.api.smartmode.SmartParameterWithoutNotify<Int>("Peak power", "Motor support (current) threshold value",
        Parameters.Motor.CurrentScalingEcoSetting
    ) {
        /**
         * Uses the same range as Levo1PeakPower: 10 to 100 in steps of 5, giving 19 levels.
         */
        override val range = IntRange(MIN_VALUE, MAX_VALUE)
        override val step = com.dorsavia.turboconnect.api.tune.Levo1SmartPeakPower.Companion.STEP

        override fun getParameterValue(input: Int) = input

        override val meta: ParameterMeta
            get() = super.meta.copy(
                parameterType = MetaParameterType.ASSIST_PEAK_POWER
            )

        override fun getTuneValueFor(parameterValue: Int) = parameterValue

        companion object {
            private const val MIN_VALUE = 10
            private const val MAX_VALUE = 100
            private const val STEP = 5
        }
    }
