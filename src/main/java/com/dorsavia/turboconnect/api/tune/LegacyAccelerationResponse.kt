/*
 * Exposes the motor's acceleration response as an integer tunable parameter with change
 * notifications, backed by Parameters.System.AccelerationResponseTurboBike. Values pass through
 * unchanged between user input, stored parameter and tune value. Writes through apply and reads
 * through subscribe each carry their own access policy.
 */
package com.dorsavia.turboconnect.api.tune

import com.dorsavia.turboconnect.disposables.Disposable
import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.auth.Policy
import com.dorsavia.turboconnect.model.tune.MetaParameterType
import com.dorsavia.turboconnect.model.tune.ParameterMeta
import com.dorsavia.turboconnect.security.AccessPolicy

internal class LegacyAccelerationResponse :
    TunableParameterWithNotifyBase<Int>(
        "Acceleration response ","affects motor acceleration behaviour", Parameters.System.AccelerationResponseTurboBike
    ) {
        /**
         * Allowed values run from 0 to 5 in steps of 1, giving six levels.
         */
        override val range = IntRange(MIN_VALUE, MAX_VALUE)
        override val step = STEP

        override fun getParameterValue(input: Int) = input

        // The access policy is enforced by SecurityAspect
        @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_OTHER_SETTINGS_ACCELERATION_RESPONSE_WRITE)
        override fun apply(value: Int, callback: (Result<Unit>) -> Unit): Result<Disposable> =
            super.apply(value, callback)

        /**
         * Copies the base metadata and replaces only its type with ACCELERATION_RESPONSE, so every
         * other field stays as the base class builds it.
         */
        override val meta: ParameterMeta
            get() = super.meta.copy(
                parameterType = MetaParameterType.ACCELERATION_RESPONSE
            )

        override fun getTuneValueFor(parameterValue: Int) = parameterValue

        @AccessPolicy(accessPolicy = Policy.TUNE_CONFIGURATION_OTHER_SETTINGS_ACCELERATION_RESPONSE_READ)
        override fun subscribe(callback: (Int) -> Unit): Result<Disposable> =
            super.subscribe(callback)

        companion object {
            private const val MIN_VALUE = 0
            private const val MAX_VALUE = 5
            private const val STEP = 1
        }
    }
