/*
 * Koin factory for the smart-control repository that passes the local data source first and the
 * remote one second, both resolved by type.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.SmartControlRepository
import com.dorsavia.turboconnect.repository.datasource.local.SmartControlLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.SmartControlRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SmartControlRepositoryDefinition : Function2<Scope, ParametersHolder, SmartControlRepository> {
    /**
     * This order matches the bike-metrics repository, local then remote, not the application-id
     * repository, which puts remote first.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SmartControlRepository =
        SmartControlRepository(scope.get<SmartControlLocalDataSource>(), scope.get<SmartControlRemoteDataSource>())
}
