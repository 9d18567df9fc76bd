/*
 * Runs the use case's speed limit check for the serial number of the bike given at construction.
 */
package com.dorsavia.turboconnect.usecase.ota

import com.dorsavia.turboconnect.model.InternalKnownBike

internal class SpeedLimitCheckCoroutine(
    private val useCase: OtaUseCase,
    private val bike: InternalKnownBike,
) {
    suspend operator fun invoke(): Any = useCase.checkSpeedLimit(bike.bikeSN)
}
