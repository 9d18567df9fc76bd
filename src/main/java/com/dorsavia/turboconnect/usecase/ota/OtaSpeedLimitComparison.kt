/*
 * Checks a bike's speed limit against three sources: the repository entry for the serial number,
 * the motor integer mapped by motorConfigurationRepository, and the parameter string.
 */
package com.dorsavia.turboconnect.usecase.ota

import com.dorsavia.turboconnect.api.tune.OtaError
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

suspend fun OtaUseCase.speedLimitComparison(
    bikeSN: String,
    speedLimitFromMotorInt: Int,
    speedLimitFromParameter: String,
): Result<Unit> {
    val speedLimitFromRepository = otaRepository.getSpeedLimit(bikeSN)
    val speedLimit = motorConfigurationRepository.getSpeedLimit(speedLimitFromMotorInt)

    // The motor-derived value must equal both of the other values; any difference returns
    // SpeedLimitMismatch.
    return if (speedLimit == speedLimitFromParameter &&
        speedLimit == speedLimitFromRepository
    )
        Success()
    else
        Failure(OtaError.SpeedLimitMismatch)
}
