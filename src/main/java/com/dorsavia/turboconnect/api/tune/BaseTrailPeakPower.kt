/*
 * Models the trail-mode peak power setting, a motor current threshold, as an integer bound to the
 * trail current-scaling parameter. Values pass through unchanged in both directions. Reads and
 * writes go to the inherited base, with subscribe and apply each carrying its own trail peak power
 * read or write policy. The metadata is the base's, with its type marked as assist peak power.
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

abstract class BaseTrailPeakPower :
    TunableParameterWithoutNotifyBase<Int>(
        "Peak power",
        "Motor support (current) threshold value",
        Parameters.Motor.CurrentScalingTrailSetting
    ),
    AssistTunableParameter {
    /**
     * Ties this setting to the trail travel mode that AssistTunableParameter requires.
     */
    override val travelMode: TravelMode = TravelMode.TRAIL

    /**
     * Identity mapping: a tune value of 120 is written as parameter value 120, and getTuneValueFor
     * reverses it.
     */
    override fun getParameterValue(input: Int): Int {
        return input
    }

    // Overridden so that the access policy is checked before delegating
    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_AVAILABLE_MODES_TRAIL_PEAK_POWER_WRITE)
    override fun apply(value: Int, callback: (result: Result<Unit>) -> Unit): Result<Disposable> {
        return super.apply(value, callback)
    }

    /**
     * Recomputed on each read; copy keeps every other base field and replaces only parameterType.
     */
    override val meta: ParameterMeta
        get() = super.meta.copy(parameterType = MetaParameterType.ASSIST_PEAK_POWER)

    override fun getTuneValueFor(parameterValue: Int): Int {
        return parameterValue
    }

    /**
     * Subscribing needs the read policy, which is separate from the write policy on apply.
     */
    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_AVAILABLE_MODES_TRAIL_PEAK_POWER_READ)
    override fun subscribe(callback: (value: Int) -> Unit): Result<Disposable> {
        return super.subscribe(callback)
    }
}
