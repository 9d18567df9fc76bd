/*
 * Exposes the battery beeper as an on/off toggle over the system beeper parameter, with change
 * notification. Raw integers in the range 0..1 map to a Boolean. The metadata marks the value as a
 * toggle control. Writing and subscribing each go through the base implementation behind their own
 * access policy.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.auth.Policy
import com.dorsavia.turboconnect.model.tune.MetaControlType
import com.dorsavia.turboconnect.model.tune.MetaParameterType
import com.dorsavia.turboconnect.model.tune.ParameterMeta
import com.dorsavia.turboconnect.security.AccessPolicy

class BatteryBeeper : TunableParameterWithNotifyBase<Boolean>(
    displayName = "Battery beeper",
    description = "Switch battery beeper on/off",
    parameter = Parameters.System.Beeper
) {
    /**
     * Range 0..1 with step 1 allows exactly two raw values, matching the two Boolean states.
     */
    override val range = IntRange(0, 1)
    override val step: Int = 1

    /**
     * Any nonzero raw value counts as on, so 2 would read as true; only 0 reads as false.
     */
    override fun getParameterValue(input: Int) = input != 0

    /**
     * Writes back only 0 or 1, so the result always stays inside the declared range.
     */
    override fun getTuneValueFor(parameterValue: Boolean) = if (parameterValue == true) 1 else 0

    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_OTHER_SETTINGS_BATTERY_BEEPER_WRITE)
    override fun apply(value: Int, callback: (Result<Unit>) -> Unit): Result<Disposable> {
        return super.apply(value, callback)
    }

    /**
     * The toggle control type lets the metadata present this value as an on/off switch.
     */
    override val meta: ParameterMeta
        get() = super.meta.copy(parameterType = MetaParameterType.BATTERY_BEEPER, controlType = MetaControlType.TOGGLE)

    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_OTHER_SETTINGS_BATTERY_BEEPER_READ)
    override fun subscribe(callback: (Int) -> Unit): Result<Disposable> {
        return super.subscribe(callback);
    }
}
