/*
 * Builds a ServiceRecallUseCase from eight Koin-resolved dependencies, each typed by its
 * constructor position.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.usecase.diagnose.ServiceRecallUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named

/**
 * The second and fourth arguments come from the ErrorPublisher and BikeSnapshotPublisher named
 * bindings, and the rest resolve by type.
 */
internal val ServiceRecallUseCaseFactory: (scope: Scope, parametersHolder: ParametersHolder) -> ServiceRecallUseCase =  { scope, _ ->
    ServiceRecallUseCase(
        scope.get(),
        scope.get(named("ErrorPublisher")),
        scope.get(),
        scope.get(named("BikeSnapshotPublisher")),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
