/*
 * Turns a successful extender reading into the use case's parameter list that includes the
 * extender.
 */
package com.dorsavia.turboconnect.usecase

import com.dorsavia.turboconnect.model.ReadParameter
import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

internal class ExtenderParametersMapper(private val useCase: BikeSettingsUseCase) :
    (Float) -> Result<List<ReadParameter<*>>> {
    override fun invoke(value: Float): Result<List<ReadParameter<*>>> {
        // The Float value itself is ignored; only reaching this step decides the result.
        return Success(useCase.parametersWithExtender)
    }
}
