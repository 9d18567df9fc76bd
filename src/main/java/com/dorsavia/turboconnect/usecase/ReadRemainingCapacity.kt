/*
 * Suspending reader that asks the use case's parameter reader for the Battery2 remaining capacity.
 */
package com.dorsavia.turboconnect.usecase

import com.dorsavia.turboconnect.model.Parameters
import com.dorsavia.turboconnect.model.Result

internal class ReadRemainingCapacity(private val useCase: BikeSettingsUseCase) : suspend (Int) -> Result<Int> {
    /**
     * A Failure from the reader is returned as it is.
     */
    override suspend fun invoke(timeout: Int): Result<Int> =
        useCase.parameterReader.read(Parameters.Battery2.RemainingCapacity)
}
