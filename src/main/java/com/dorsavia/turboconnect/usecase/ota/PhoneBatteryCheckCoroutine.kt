/*
 * Runs the use case's phone battery check and returns its result unchanged.
 */
package com.dorsavia.turboconnect.usecase.ota

internal class PhoneBatteryCheckCoroutine(
    private val useCase: OtaUseCase,
) {
    suspend operator fun invoke(): Any = useCase.checkPhoneBattery()
}
