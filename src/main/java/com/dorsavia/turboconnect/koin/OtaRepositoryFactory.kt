package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.OtaRepository
import i6.N
import org.koin.core.scope.Scope
import pf.ParametersHolder

/**
 * The last argument needs the "KnownBikesPublisher" qualifier; the other four are resolved by type
 * alone.
 */
val OtaRepositoryFactory: Scope.(ParametersHolder) -> OtaRepository = { _ ->
    OtaRepository(
        get(),
        get(),
        get(),
        get(),
        get(N("KnownBikesPublisher"))
    )
}
