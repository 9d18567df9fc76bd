/*
 * Koin factory that builds UserRepository from the user local data source and the dispatcher
 * provider, both resolved from the scope.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.repository.UserRepository
import com.dorsavia.turboconnect.repository.datasource.local.UserLocalDataSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object UserRepositoryDefinition : (Scope, ParametersHolder) -> UserRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserRepository {
        // The local data source goes first and the dispatcher provider second, matching the
        // constructor's order.
        return UserRepository(
            scope.get(UserLocalDataSource::class, null),
            scope.get(DispatcherProvider::class, null)
        )
    }
}
