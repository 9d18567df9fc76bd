/*
 * Exposes the clock's 12/24 hour format as a Boolean parameter bound to
 * Parameters.System.HourFormat1224, with tune values limited to 0 and 1. It converts in both
 * directions between those Ints and the Boolean. apply and subscribe are overridden only to carry
 * their write and read access policies. Its metadata shows the setting as a two-option control.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.auth.Policy
import com.dorsavia.turboconnect.model.tune.MetaControlType
import com.dorsavia.turboconnect.model.tune.MetaParameterOption
import com.dorsavia.turboconnect.model.tune.MetaParameterType
import com.dorsavia.turboconnect.model.tune.ParameterMeta
import com.dorsavia.turboconnect.security.AccessPolicy

class Hour1224Setting :
    TunableParameterWithoutNotifyBase<Boolean>(
        "12/24 Hour format",
        "choose between 12 or 24 hours format for the clock",
        Parameters.System.HourFormat1224
    ) {

    override val range: IntRange = 0..1

    override val step: Int = 1

    override fun getParameterValue(input: Int): Boolean {
        // Any nonzero input becomes true: 1 gives true, and 0 gives false.
        return input != 0
    }

    override fun getTuneValueFor(parameterValue: Boolean): Int {
        // true maps to 1 and false to 0, so the values round-trip through getParameterValue.
        return if (parameterValue == true) 1 else 0
    }

    @AccessPolicy(Policy.TUNE_CONFIGURATION_OTHER_SETTINGS_HOUR_1224_WRITE)
    override fun apply(
        value: Int,
        callback: (Result<Unit>) -> Unit
    ) = super.apply(value, callback)

    /**
     * Because this is a getter, the copy is rebuilt on each access. Option 0 is labelled 24 Hour
     * and 1 is labelled 12 Hour, so a true value means the 12-hour format.
     */
    override val meta: ParameterMeta
        get() = super.meta.copy(
            parameterType = MetaParameterType.SYSTEM_HOUR_12_24,
            controlType = MetaControlType.OPTION(
                listOf(
                    MetaParameterOption("24 Hour Format", 0),
                    MetaParameterOption("12 Hour Format", 1)
                )
            )
        )

    /**
     * Subscribing is gated by the read policy, while apply above uses the write policy.
     */
    @AccessPolicy(Policy.TUNE_CONFIGURATION_OTHER_SETTINGS_HOUR_1224_READ)
    override fun subscribe(callback: (Int) -> Unit) = super.subscribe(callback)

}
