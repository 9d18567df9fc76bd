/*
 * Assembles a BikeLockRepository from the dispatcher provider and the remote and local bike lock
 * data sources, all resolved from the scope with the parameters ignored.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.repository.BikeLockRepository
import com.dorsavia.turboconnect.repository.datasource.local.BikeLockLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.BikeLockRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * BikeLockLocalDataSource must be resolvable here. BikeLockLocalDataSourceFactory constructs that
 * type, but only a definition reachable from this scope counts.
 */
internal val BikeLockRepositoryFactory = { scope: Scope, _: ParametersHolder ->
    BikeLockRepository(
        dispatchers = scope.get<DispatcherProvider>(),
        bikeLockRemoteDataSource = scope.get<BikeLockRemoteDataSource>(),
        bikeLockLocalDataSource = scope.get<BikeLockLocalDataSource>()
    )
}
