/*
 * Suspending reader that gets the Battery2 voltage level through the use case's parameter reader.
 */
package com.dorsavia.turboconnect.usecase

import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result

internal class ReadVoltageLevel(private val useCase: BikeSettingsUseCase) : suspend (Int) -> Result<Float> {
    override suspend fun invoke(timeout: Int): Result<Float> =
        useCase.parameterReader.read(Parameters.Battery2.VoltageLevel)
}
