package com.dorsavia.turboconnect.usecase

import com.dorsavia.turboconnect.model.Parameters

/**
 * The timeout argument is never used; the read ignores it entirely.
 */
class ReadRemainingCapacity(private val useCase: BikeSettingsUseCase) : suspend (Int) -> Any? {
    override suspend fun invoke(timeout: Int): Any? =
        useCase.parameterReader.read(Parameters.Battery2.RemainingCapacity)
}
