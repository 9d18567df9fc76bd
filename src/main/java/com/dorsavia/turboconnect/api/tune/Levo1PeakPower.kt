/*
 * A peak power (current threshold) parameter for a Levo1 mode, without change notifications,
 * writing whichever ReadWriteParameter the caller passes in; Levo1EcoMode passes
 * CurrentScalingEcoSetting. Whatever parameter is given, apply and subscribe carry the eco peak
 * power access policies.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.ReadWriteParameter
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.auth.Policy
import com.dorsavia.turboconnect.model.tune.MetaParameterType
import com.dorsavia.turboconnect.model.tune.ParameterMeta
import com.dorsavia.turboconnect.security.AccessPolicy

internal open class Levo1PeakPower(
    parameter: ReadWriteParameter<Int>
) : TunableParameterWithoutNotifyBase<Int>(
    "Peak power","Motor support (current) threshold value", parameter
) {

    /**
     * Allowed values run from 10 to 100 in steps of 5, giving 19 levels.
     */
    override val range = IntRange(MIN_VALUE, MAX_VALUE)
    override val step = STEP

    override fun getParameterValue(input: Int) = input

    // The access policy is enforced by SecurityAspect
    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_AVAILABLE_MODES_ECO_PEAK_POWER_WRITE)
    override fun apply(value: Int, callback: (Result<Unit>) -> Unit): Result<Disposable> =
        super.apply(value, callback)

    /**
     * Tags the copied base metadata as ASSIST_PEAK_POWER and leaves every other field unchanged,
     * so a type-based lookup such as isValid tells this parameter apart from support.
     */
    override val meta: ParameterMeta
        get() = super.meta.copy(
            parameterType = MetaParameterType.ASSIST_PEAK_POWER
        )

    override fun getTuneValueFor(parameterValue: Int) = parameterValue

    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_AVAILABLE_MODES_ECO_PEAK_POWER_READ)
    override fun subscribe(callback: (Int) -> Unit): Result<Disposable> =
        super.subscribe(callback)

    companion object {
        private const val MIN_VALUE = 10
        private const val MAX_VALUE = 100
        private const val STEP = 5
    }
}
