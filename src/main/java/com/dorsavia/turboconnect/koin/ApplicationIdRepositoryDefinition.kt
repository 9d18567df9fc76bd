/*
 * Koin factory that builds the application-id repository from the remote and local data sources
 * already in the scope, ignoring any call-time parameters.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.ApplicationIdRepository
import com.dorsavia.turboconnect.repository.datasource.local.ApplicationIdLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.ApplicationIdRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApplicationIdRepositoryDefinition : Function2<Scope, ParametersHolder, ApplicationIdRepository> {
    /**
     * The remote source is passed first and the local one second, and both are resolved by type
     * alone, with no qualifier.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ApplicationIdRepository =
        ApplicationIdRepository(scope.get<ApplicationIdRemoteDataSource>(), scope.get<ApplicationIdLocalDataSource>())
}
