/*
 * Assembles an OtaUseCase from eleven Koin-resolved dependencies, each typed by the constructor
 * parameter at its position.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.usecase.ota.OtaUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named

/**
 * Only the ninth argument uses a qualifier, PhoneBatterySOCFactory, and the others resolve by type
 * alone.
 */
internal val OtaUseCaseFactory: (scope: Scope, parametersHolder: ParametersHolder) -> OtaUseCase = { scope, _ ->
    OtaUseCase(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(named("PhoneBatterySOCFactory")),
        scope.get(),
        scope.get()
    )
}
