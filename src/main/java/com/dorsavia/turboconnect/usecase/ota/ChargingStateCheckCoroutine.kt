/*
 * Runs the use case's charging state check and returns its result unchanged.
 */
package com.dorsavia.turboconnect.usecase.ota

internal class ChargingStateCheckCoroutine(
    private val useCase: OtaUseCase,
) {
    suspend operator fun invoke(): Any = useCase.checkChargingState()
}
