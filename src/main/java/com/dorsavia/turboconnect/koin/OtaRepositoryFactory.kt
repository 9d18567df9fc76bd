/*
 * Koin definition that constructs OtaRepository from four type-resolved dependencies and, last,
 * the publisher registered under the name "KnownBikesPublisher".
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.OtaRepository
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val OtaRepositoryFactory: Scope.(ParametersHolder) -> OtaRepository = { _ ->
    OtaRepository(
        get(),
        get(),
        get(),
        get(),
        get(named("KnownBikesPublisher"))
    )
}
