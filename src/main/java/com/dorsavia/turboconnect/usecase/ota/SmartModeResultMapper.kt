/*
 * Turns a tune configuration into a smart mode precondition result, so the update may proceed only
 * while smart mode is inactive.
 */
package com.dorsavia.turboconnect.usecase.ota

import com.dorsavia.turboconnect.api.smartmode.SmartModeStatus
import com.dorsavia.turboconnect.api.tune.OtaError
import com.dorsavia.turboconnect.api.tune.TuneConfiguration
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

internal object SmartModeResultMapper : (TuneConfiguration) -> Result<Unit> {
    override fun invoke(p1: TuneConfiguration): Result<Unit> =
        if (p1.smartMode.smartModeStatus() != SmartModeStatus.INACTIVE) {
            Failure(OtaError.SmartModeOngoing)
        } else {
            Success()
        }
}
