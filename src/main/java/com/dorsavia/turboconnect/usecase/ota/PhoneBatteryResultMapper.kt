/*
 * Maps the phone battery threshold flag to an update precondition result: true succeeds, and false
 * fails with InsufficientPhoneBatteryLevel.
 */
package com.dorsavia.turboconnect.usecase.ota

import com.dorsavia.turboconnect.api.tune.OtaError
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Success

internal object PhoneBatteryResultMapper : (Boolean) -> Any {
    override fun invoke(p1: Boolean): Any =
        when (p1) {
            true -> Success()
            false -> Failure(OtaError.InsufficientPhoneBatteryLevel)
        }
}
