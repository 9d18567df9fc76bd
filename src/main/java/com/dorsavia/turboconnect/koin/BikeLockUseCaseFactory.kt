/*
 * Koin definition that constructs BikeLockUseCase from nine scope-resolved dependencies. Only the
 * second uses a qualifier, selecting the definition registered as "BikeSnapshotPublisher".
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.usecase.tune.BikeLockUseCase
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val BikeLockUseCaseFactory: Scope.(ParametersHolder) -> BikeLockUseCase = { _ ->
    BikeLockUseCase(
        get(),
        get(named("BikeSnapshotPublisher")),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
    )
}
