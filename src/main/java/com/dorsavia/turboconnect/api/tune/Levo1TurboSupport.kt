/*
 * Binds the turbo support tune to the turbo profile-scaling motor parameter with an identity
 * mapping both ways. The caller supplies the validator, and reads and writes each carry their own
 * access policy.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.auth.Policy
import com.dorsavia.turboconnect.security.AccessPolicy

internal class Levo1TurboSupport(validationDelegate: (Int) -> Boolean) :
    Levo1Support<Int>(Parameters.Motor.ProfileScalingTurboSetting) {
    /**
     * Levo1TurboMode passes this validator in, and it refuses values already used by sibling
     * modes.
     */
    override val validator: (Int) -> Boolean = validationDelegate
    override fun getParameterValue(input: Int): Int = input
    override fun getTuneValueFor(parameterValue: Int): Int = parameterValue

    // The policy check is woven in by SecurityAspect
    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_AVAILABLE_MODES_TURBO_SUPPORT_WRITE)
    override fun apply(value: Int, callback: (Result<Unit>) -> Unit): Result<Disposable> {
        // Delegates unchanged; the override exists only to carry the write policy annotation.
        return super.apply(value, callback)
    }

    @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_AVAILABLE_MODES_TURBO_SUPPORT_READ)
    override fun subscribe(callback: (Int) -> Unit): Result<Disposable> {
        return super.subscribe(callback)
    }
}
