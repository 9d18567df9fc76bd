package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.api.smartmode.SmartParameterWithoutNotify
import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.tune.MetaParameterType
import com.dorsavia.turboconnect.model.tune.ParameterMeta

/**
 * Smart support level written to ProfileScalingEcoSetting; apply corrects invalid values before
 * writing.
 */
internal class Levo1SmartSupport : SmartParameterWithoutNotify<Int>(
    "Support", "Motor support level proportional to rider input", Parameters.Motor.ProfileScalingEcoSetting
) {
    override val range = IntRange(0, 100)
    override val step = 5

    override fun getParameterValue(input: Int) = input

    /**
     * An invalid value is replaced by the next step up if that is valid, otherwise by the nearest
     * valid value below, otherwise by range.first.
     */
    override fun apply(value: Int, callback: (Result<Unit>) -> Unit): Result<Disposable> {
        val correctedValueFirstAttempt = if (!isValidValue(value)) {
            // Try to use next value if current if invalid
            val correctedValueNextAttempt = value - value % step + step
            if (!isValidValue(correctedValueNextAttempt)) {
                // Try previous value if next is invalid
                var previousValueAttempt = correctedValueNextAttempt - 2 * step

                // Lookup the first previous valid value otherwise go to default value
                val defaultValue = range.first
                var isUsingDefaultValue = true
                // Searches downward one step at a time and stops once the attempt leaves the
                // range.
                do {
                    if (isValidValue(previousValueAttempt)) {
                        isUsingDefaultValue = false
                        break
                    }

                    previousValueAttempt -= step
                } while (previousValueAttempt in defaultValue..range.last && previousValueAttempt >= defaultValue)

                // Use the default value if no valid value between current level of default was found
                if (isUsingDefaultValue) {
                    // If no valid value is found, range.first is written without being checked.
                    defaultValue
                } else {
                    previousValueAttempt
                }
            } else {
                correctedValueNextAttempt
            }
        } else {
            // Use the original value if it is valid
            value
        }

        return super.apply(correctedValueFirstAttempt, callback)
    }

    override val meta: ParameterMeta
        get() = super.meta.copy(
            parameterType = MetaParameterType.ASSIST_SUPPORT
        )

    override fun getTuneValueFor(parameterValue: Int) = parameterValue
}
