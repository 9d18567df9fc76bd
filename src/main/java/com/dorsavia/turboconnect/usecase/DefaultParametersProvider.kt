package com.dorsavia.turboconnect.usecase

class DefaultParametersProvider(private val useCase: BikeSettingsUseCase) : (Throwable) -> Any? {
    /**
     * The error is ignored; always answers with the default parameter list.
     */
    override fun invoke(throwable: Throwable): List<Any> {
        return useCase.parameters
    }
}
