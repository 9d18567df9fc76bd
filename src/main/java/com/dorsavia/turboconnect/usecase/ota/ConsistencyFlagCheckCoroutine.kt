/*
 * Runs the use case's consistency flag check and returns its result unchanged.
 */
package com.dorsavia.turboconnect.usecase.ota

internal class ConsistencyFlagCheckCoroutine(
    private val useCase: OtaUseCase
   ) {
    suspend operator fun invoke(): Any = useCase.checkConsistencyFlag()
}
