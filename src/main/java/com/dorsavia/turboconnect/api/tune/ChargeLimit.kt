/*
 * A battery charge-limit toggle that maps a 0/1 switch onto a maximum state-of-charge parameter of
 * 100 or 80. Reads and writes go through the notify base class, and the overrides only add access
 * policies and toggle metadata.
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

class ChargeLimit :
        TunableParameterWithNotifyBase<Int>(
                "Charge limit",
                "Limit the charge to 80% to preserve battery life",
                Parameters.Battery1.OptimizationMaxsoc) {

    companion object {
        const val ENABLED_VALUE = 80
        const val DISABLED_VALUE = 100
    }

    /**
     * The tune side is a plain switch: 0 is off and 1 is on.
     */
    override val range: IntRange = IntRange(0, 1)
    override val step: Int = 1
    /**
     * Any non-zero input selects the limit, so 1 gives 80 and 0 gives 100.
     */
    override fun getParameterValue(input: Int): Int? {
        return if (input == 0) DISABLED_VALUE else ENABLED_VALUE
    }

    /**
     * Any stored value below 100 counts as enabled: 80 gives 1, 100 gives 0, and a value such as
     * 90 also gives 1.
     */
    override fun getTuneValueFor(parameterValue: Int): Int? =
            parameterValue?.let { value -> if (value < DISABLED_VALUE) 1 else 0 }

    override val meta: ParameterMeta
        get() =
            super.meta.copy(
                    parameterType = MetaParameterType.CHARGE_LIMIT,
                    controlType = MetaControlType.TOGGLE
            )

    /**
     * The apply and subscribe overrides call the base class unchanged, so they exist only to carry
     * the read and write policies.
     */
    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_OTHER_SETTINGS_CHARGE_LIMIT_WRITE)
    override fun apply(value: Int, callback: (Result<Unit>) -> Unit): Result<Disposable> =
            super.apply(value, callback)

    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_OTHER_SETTINGS_CHARGE_LIMIT_READ)
    override fun subscribe(callback: (Int) -> Unit): Result<Disposable> =
            super.subscribe(callback)
}
