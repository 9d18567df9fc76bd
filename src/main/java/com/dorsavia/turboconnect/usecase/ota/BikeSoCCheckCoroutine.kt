/*
 * Runs the use case's bike battery SoC check and returns its result unchanged.
 */
package com.dorsavia.turboconnect.usecase.ota

internal class BikeSoCCheckCoroutine(
    private val useCase: OtaUseCase,
) {
    suspend operator fun invoke(): Any = useCase.checkBikeBatterySoC()
}
