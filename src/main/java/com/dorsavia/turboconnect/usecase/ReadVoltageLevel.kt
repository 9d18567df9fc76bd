package com.dorsavia.turboconnect.usecase

import com.dorsavia.turboconnect.model.Parameters

/**
 * The timeout argument is ignored; reads the second battery's voltage level.
 */
class ReadVoltageLevel(private val useCase: BikeSettingsUseCase) : suspend (Int) -> Any? {
    override suspend fun invoke(timeout: Int): Any? =
        useCase.parameterReader.read(Parameters.Battery2.VoltageLevel)
}
