/*
 * Models the eco-mode assist support level as an integer setting bound to the motor's eco
 * profile-scaling parameter. Values pass through unchanged in both directions. Reads and writes
 * are handled by the inherited base, with subscribe and apply each carrying its own eco-support
 * read or write access policy. The metadata is the base's, with its type marked as assist support.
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

abstract class BaseEcoSupport :
    TunableParameterWithoutNotifyBase<Int>(
        "Support",
        "Motor support level proportional to rider input",
        Parameters.Motor.ProfileScalingEcoSetting
    ), AssistTunableParameter {
    /**
     * Ties this setting to the eco travel mode that AssistTunableParameter requires.
     */
    override val travelMode: TravelMode = TravelMode.ECO

    /**
     * Identity mapping: a tune value of 40 is written as parameter value 40, and getTuneValueFor
     * reverses it, so round trips keep the value.
     */
    override fun getParameterValue(input: Int): Int {
        return input
    }

    // Overridden so that the access policy is checked before delegating
    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_AVAILABLE_MODES_ECO_SUPPORT_WRITE)
    override fun apply(value: Int, callback: (result: Result<Unit>) -> Unit): Result<Disposable> {
        return super.apply(value, callback)
    }

    /**
     * Recomputed on each read; copy keeps every other base field and replaces only parameterType.
     */
    override val meta: ParameterMeta
        get() = super.meta.copy(parameterType = MetaParameterType.ASSIST_SUPPORT)

    override fun getTuneValueFor(parameterValue: Int): Int {
        return parameterValue
    }

    /**
     * Subscribing needs the read policy, which is separate from the write policy on apply, so a
     * caller may be able to observe the value without being able to change it.
     */
    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_AVAILABLE_MODES_ECO_SUPPORT_READ)
    override fun subscribe(callback: (value: Int) -> Unit): Result<Disposable> {
        return super.subscribe(callback)
    }
}
