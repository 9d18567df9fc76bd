/*
 * Runs the use case's smart mode check and returns its result unchanged.
 */
package com.dorsavia.turboconnect.usecase.ota

internal class SmartModeCheckCoroutine(
    private val useCase: OtaUseCase
) {
    suspend operator fun invoke(): Any = useCase.checkSmartMode()
}
