/*
 * Maps the main battery threshold flag to an update precondition result: false fails with
 * InsufficientMainBatteryLevel, and true succeeds.
 */
package com.dorsavia.turboconnect.usecase.ota

import com.dorsavia.turboconnect.api.tune.OtaError
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Success

internal object MainBatteryLevelCheck : (Boolean) -> Any  {
    override fun invoke(p1: Boolean): Any =
        when (p1) {
            false -> Failure(OtaError.InsufficientMainBatteryLevel)
            true -> Success()
        }
}
