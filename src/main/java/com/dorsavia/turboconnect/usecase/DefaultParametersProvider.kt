/*
 * Error fallback that ignores the Throwable and returns the use case's current parameters list
 * instead.
 */
package com.dorsavia.turboconnect.usecase

import com.dorsavia.turboconnect.model.ReadParameter

internal class DefaultParametersProvider(private val useCase: BikeSettingsUseCase) : (Throwable) -> List<ReadParameter<*>> {
    override fun invoke(throwable: Throwable): List<ReadParameter<*>> {
        return useCase.parameters
    }
}
