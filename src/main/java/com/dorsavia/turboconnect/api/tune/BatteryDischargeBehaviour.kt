/*
 * Exposes which battery drains first as a two-option setting over the system discharge behaviour
 * parameter. The raw value is 0 or 1, held internally as a Boolean. It is presented through
 * metadata as a labelled option list, not as a plain toggle. Reads and writes reach the base
 * implementation through overrides that carry separate read and write access policies.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.auth.Policy
import com.dorsavia.turboconnect.model.tune.MetaControlType
import com.dorsavia.turboconnect.model.tune.MetaParameterOption
import com.dorsavia.turboconnect.model.tune.MetaParameterType
import com.dorsavia.turboconnect.model.tune.ParameterMeta
import com.dorsavia.turboconnect.security.AccessPolicy

class BatteryDischargeBehaviour : TunableParameterWithoutNotifyBase<Boolean>(
    displayName = "Battery Discharge behaviour",
    description = "Controls which battery is drained first",
    parameter = Parameters.System.BatteriesDischargeBehaviour
) {
    /**
     * Two raw values, 0 and 1; the option list below uses exactly these numbers.
     */
    override val range = IntRange(0, 1)
    override val step: Int = 1

    /**
     * Maps 1 to true, meaning battery extender first, and 0 to false, meaning parallel discharge;
     * any other nonzero value also reads as true.
     */
    override fun getParameterValue(input: Int) = input != 0

    /**
     * Inverse of the mapping above: true becomes 1 and false becomes 0.
     */
    override fun getTuneValueFor(parameterValue: Boolean) = if (parameterValue == true) 1 else 0

    /**
     * Each option pairs a label with a raw value. If a value is added or changed here, range and
     * both mapping functions must be changed to match, or a selectable option will not round-trip
     * through the Boolean.
     */
    override val meta: ParameterMeta
        get() = super.meta.copy(
            parameterType = MetaParameterType.BATTERY_DISCHARGE_BEHAVIOUR,
            controlType = MetaControlType.OPTION(
                listOf(
                    MetaParameterOption(
                        "Parallel discharge",
                        0
                    ),
                    MetaParameterOption(
                        "Battery extender first",
                        1
                    )
                )
            )
        )

    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_OTHER_SETTINGS_BATTERY_DISCHARGE_BEHAVIOUR_WRITE)
    override fun apply(value: Int, callback: (Result<Unit>) -> Unit): Result<Disposable> {
        return super.apply(value, callback)
    }

    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_OTHER_SETTINGS_BATTERY_DISCHARGE_BEHAVIOUR_READ)
    override fun subscribe(callback: (Int) -> Unit): Result<Disposable> {
        return super.subscribe(callback)
    }
}
