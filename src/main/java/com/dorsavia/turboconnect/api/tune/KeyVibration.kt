/*
 * Exposes remote key vibration as an on/off Boolean parameter bound to
 * Parameters.System.KeyVibration, with tune values 0 and 1. apply and subscribe are overridden
 * only to attach their write and read access policies. The metadata presents it as a toggle.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.auth.Policy
import com.dorsavia.turboconnect.model.tune.MetaControlType
import com.dorsavia.turboconnect.model.tune.MetaParameterType
import com.dorsavia.turboconnect.model.tune.ParameterMeta
import com.dorsavia.turboconnect.security.AccessPolicy

class KeyVibration : TunableParameterWithoutNotifyBase<Boolean>(
    "Key Vibration",
    "Enables vibration on remote",
    Parameters.System.KeyVibration
) {

    override val range: IntRange = 0..1

    override val step: Int = 1

    override fun getParameterValue(input: Int): Boolean {
        // Any nonzero input counts as enabled, for example 1 gives true and 0 gives false.
        return input != 0
    }

    override fun getTuneValueFor(parameterValue: Boolean): Int {
        return if (parameterValue == true) 1 else 0
    }

    @AccessPolicy(Policy.TUNE_CONFIGURATION_OTHER_SETTINGS_KEY_VIBRATION_WRITE)
    override fun apply(
        value: Int,
        callback: (Result<Unit>) -> Unit
    ) = super.apply(value, callback)

    /**
     * Only the parameter and control types change; the data type stays INT from the base metadata.
     */
    override val meta: ParameterMeta
        get() = super.meta.copy(
            parameterType = MetaParameterType.KEY_VIBRATION,
            controlType = MetaControlType.TOGGLE
        )

    /**
     * Subscribing requires the read policy, unlike apply, which requires the write policy.
     */
    @AccessPolicy(Policy.TUNE_CONFIGURATION_OTHER_SETTINGS_KEY_VIBRATION_READ)
    override fun subscribe(callback: (Int) -> Unit) = super.subscribe(callback)

}
