/*
 * Koin factory that wires a FactoryPresetsRepository from its local and remote data sources, the
 * shared Json instance and the DispatcherProvider, all resolved from the calling scope.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.repository.FactoryPresetsRepository
import com.dorsavia.turboconnect.repository.datasource.local.FactoryPresetsLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.FactoryPresetsRemoteDataSource
import kotlinx.serialization.json.Json
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Arguments are passed by position, so their order must match the repository constructor: local,
 * remote, Json, dispatchers.
 */
internal val FactoryPresetsRepositoryFactory: (scope: Scope, parametersHolder: ParametersHolder) -> FactoryPresetsRepository = { scope, _ ->
    FactoryPresetsRepository(
        scope.get<FactoryPresetsLocalDataSource>(),
        scope.get<FactoryPresetsRemoteDataSource>(),
        scope.get<Json>(),
        scope.get<DispatcherProvider>()
    )
}
