/*
 * The eco-mode support parameter for Levo1, writing Parameters.Motor.ProfileScalingEcoSetting
 * through Levo1Support with identity value mapping, and eco-specific read and write access
 * policies.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.auth.Policy
import com.dorsavia.turboconnect.security.AccessPolicy

internal class Levo1EcoSupport(
    validationDelegate: (Int) -> Boolean
) : Levo1Support<Int>(Parameters.Motor.ProfileScalingEcoSetting) {

    override fun getParameterValue(input: Int) = input

    // The access policy is enforced by SecurityAspect
    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_AVAILABLE_MODES_ECO_SUPPORT_WRITE)
    override fun apply(value: Int, callback: (Result<Unit>) -> Unit): Result<Disposable> =
        super.apply(value, callback)

    override fun getTuneValueFor(parameterValue: Int) = parameterValue

    /**
     * The validation is supplied by the caller; Levo1EcoMode passes an isValid check that rejects
     * a support value already used by another non-smart mode of the same configuration.
     */
    override val validator = validationDelegate

    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_AVAILABLE_MODES_ECO_SUPPORT_READ)
    override fun subscribe(callback: (Int) -> Unit): Result<Disposable> =
        super.subscribe(callback)
}
