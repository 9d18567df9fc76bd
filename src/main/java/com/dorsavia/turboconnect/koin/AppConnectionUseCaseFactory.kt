/*
 * Koin definition that constructs AppConnectionUseCase from five positional dependencies, each
 * resolved from the scope by its parameter type.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.usecase.tune.AppConnectionUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val AppConnectionUseCaseFactory: Scope.(ParametersHolder) -> AppConnectionUseCase = { _ ->
    AppConnectionUseCase(
        get(),
        get(),
        get(),
        get(),
        get()
    )
}
