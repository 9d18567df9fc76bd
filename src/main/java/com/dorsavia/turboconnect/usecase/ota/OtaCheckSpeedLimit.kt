/*
 * Reads the speed-limit parameter string and, through thenSuspend, passes it with the motor's
 * value to speedLimitComparison.
 */
package com.dorsavia.turboconnect.usecase.ota

import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.thenSuspend

suspend fun OtaUseCase.checkSpeedLimit(speedLimitFromMotor: Int, bikeSN: String) =
    parameterReader.read(Parameters.System.SpeedLimitString).thenSuspend { speedLimitFromParameter ->
        speedLimitComparison(bikeSN, speedLimitFromMotor, speedLimitFromParameter)
    }
