/*
 * Defines the turbo-mode peak power setting, a motor current threshold, on top of the base tunable
 * parameter bound to the turbo current scaling parameter. Values pass through unchanged in both
 * directions. The metadata is tagged as assist peak power. Reads and writes run through the base
 * implementation, each under its own access policy.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.auth.Policy
import com.dorsavia.turboconnect.model.tune.MetaParameterType
import com.dorsavia.turboconnect.model.tune.ParameterMeta
import com.dorsavia.turboconnect.model.tune.TravelMode
import com.dorsavia.turboconnect.security.AccessPolicy

abstract class BaseTurboPeakPower : AssistTunableParameter, TunableParameterWithoutNotifyBase<Int>(
    displayName = "Peak power",
    description = "Motor support (current) threshold value",
    parameter = Parameters.Motor.CurrentScalingTurboSetting
) {
    override val travelMode = TravelMode.TURBO

    /**
     * Identity mapping, so a device value of 80 is shown as 80, and a tune value of 80 is written
     * back as 80.
     */
    override fun getParameterValue(input: Int) = input

    override fun getTuneValueFor(parameterValue: Int) = parameterValue

    override val meta: ParameterMeta
        get() = super.meta.copy(parameterType = MetaParameterType.ASSIST_PEAK_POWER)

    /**
     * Only delegates to the base implementation; the override is where the write policy is
     * attached.
     */
    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_AVAILABLE_MODES_TURBO_PEAK_POWER_WRITE)
    override fun apply(value: Int, callback: (Result<Unit>) -> Unit): Result<Disposable> {
        return super.apply(value, callback)
    }

    /**
     * Same pattern for reads: the subscription is gated by the read policy and otherwise behaves
     * like the base.
     */
    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_AVAILABLE_MODES_TURBO_PEAK_POWER_READ)
    override fun subscribe(callback: (Int) -> Unit): Result<Disposable> {
        return super.subscribe(callback)
    }
}
