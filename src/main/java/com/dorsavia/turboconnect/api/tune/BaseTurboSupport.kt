/*
 * Defines the turbo-mode support level, which scales motor support to rider input, on top of the
 * base tunable parameter bound to the turbo profile scaling parameter. Tune and device values are
 * the same integer. The metadata reuses the base entry and changes only the type to assist
 * support. Apply and subscribe pass straight to the base implementation under separate write and
 * read policies.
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

abstract class BaseTurboSupport : AssistTunableParameter, TunableParameterWithoutNotifyBase<Int>(
    displayName = "Support",
    description = "Motor support level proportional to rider input",
    parameter = Parameters.Motor.ProfileScalingTurboSetting
) {
    override val travelMode: TravelMode = TravelMode.TURBO

    /**
     * No conversion, so a value of 120 read from the device is exposed as 120.
     */
    override fun getParameterValue(input: Int): Int {
        return input
    }

    /**
     * Inverse of getParameterValue, and also the identity, so a round trip leaves any value
     * unchanged.
     */
    override fun getTuneValueFor(parameterValue: Int): Int {
        return parameterValue
    }

    /**
     * Copies the base metadata and changes only the parameter type.
     */
    override val meta: ParameterMeta
        get() = super.meta.copy(parameterType = MetaParameterType.ASSIST_SUPPORT)

    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_AVAILABLE_MODES_TURBO_SUPPORT_WRITE)
    override fun apply(value: Int, callback: (Result<Unit>) -> Unit): Result<Disposable> {
        return super.apply(value, callback)
    }

    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_AVAILABLE_MODES_TURBO_SUPPORT_READ)
    override fun subscribe(callback: (Int) -> Unit): Result<Disposable> {
        return super.subscribe(callback)
    }
}
