/*
 * A smart-mode support level with change notifications, mapped to
 * Parameters.System.AssistModeEcoTurboBike and tagged ASSIST_SUPPORT in its metadata, with values
 * passing through unchanged.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.api.smartmode.SmartParameterWithNotify
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.tune.MetaParameterType
import com.dorsavia.turboconnect.model.tune.ParameterMeta

internal class LegacySmartSupport :
    SmartParameterWithNotify<Int>(
        "Legacy Smart Support", "Motor support level proportional to rider input", Parameters.System.AssistModeEcoTurboBike
    ) {
        /**
         * Accepts 10 to 80 in steps of 10, giving eight levels: 10, 20, up to 80.
         */
        override val range = IntRange(MIN_VALUE, MAX_VALUE)
        override val step = STEP

        override fun getParameterValue(input: Int) = input

        override val meta: ParameterMeta
            get() = super.meta.copy(
                parameterType = MetaParameterType.ASSIST_SUPPORT
            )

        override fun getTuneValueFor(parameterValue: Int) = parameterValue

        companion object {
            private const val MIN_VALUE = 10
            private const val MAX_VALUE = 80
            private const val STEP = 10
        }
    }
