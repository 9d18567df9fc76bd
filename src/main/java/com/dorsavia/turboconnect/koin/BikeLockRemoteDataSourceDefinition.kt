/*
 * Creates a BikeLockRemoteDataSource for Koin, passing in the BikeLockService resolved from the
 * scope.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.datasource.remote.BikeLockRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Call parameters are not used.
 */
internal val BikeLockRemoteDataSourceDefinition: (Scope, ParametersHolder) -> BikeLockRemoteDataSource = { scope, _ ->
    BikeLockRemoteDataSource(
        bikeLockService = scope.get()
    )
}
