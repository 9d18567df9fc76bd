package com.dorsavia.turboconnect.usecase

import com.dorsavia.turboconnect.model.Result
import com.dorsavia.turboconnect.model.Success

class ExtenderParametersMapper(private val useCase: BikeSettingsUseCase) :
    (Float) -> Result<List<Any>> {
    override fun invoke(value: Float): Result<List<Any>> {
        // The checked voltage value is discarded; only the extender parameter list is returned.
        return Success(useCase.parametersWithExtender)
    }
}
