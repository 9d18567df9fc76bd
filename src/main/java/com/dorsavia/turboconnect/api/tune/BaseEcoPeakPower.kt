/*
 * Shared abstract base for the Eco-mode peak power setting, a non-notifying Int parameter bound to
 * Parameters.Motor.CurrentScalingEcoSetting. Values pass unchanged between tune and parameter
 * form. The metadata is tagged as assist peak power, and travelMode reports ECO through
 * AssistTunableParameter. It sets no range or step of its own, so any subclass sets them. apply
 * and subscribe carry the eco peak-power write and read policies before calling the base.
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

abstract class BaseEcoPeakPower : TunableParameterWithoutNotifyBase<Int>("Peak power", "Motor support (current) threshold value", Parameters.Motor.CurrentScalingEcoSetting), AssistTunableParameter {

    override val travelMode: TravelMode = TravelMode.ECO

    /**
     * Identity mapping; getTuneValueFor below is its exact inverse.
     */
    override fun getParameterValue(input: Int): Int = input

    override val meta: ParameterMeta
        get() = super.meta.copy(parameterType = MetaParameterType.ASSIST_PEAK_POWER)

    override fun getTuneValueFor(parameterValue: Int): Int? = parameterValue

    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_AVAILABLE_MODES_ECO_PEAK_POWER_WRITE)
    override fun apply(value: Int, callback: Function1<in Result<Unit>, Unit>): Result<Disposable> = super.apply(value, callback)

    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_AVAILABLE_MODES_ECO_PEAK_POWER_READ)
    override fun subscribe(callback: (Int) -> Unit): Result<Disposable> = super.subscribe(callback)

}
