/*
 * Builds an ErrorRulesRepository for Koin from a local and a remote data source resolved in the
 * scope.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.ErrorRulesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ErrorRulesRepositoryDefinition: (Scope, ParametersHolder) -> ErrorRulesRepository = { scope, _ ->
    ErrorRulesRepository(
        localDataSource = scope.get(),
        remoteDataSource = scope.get()
    )
}
