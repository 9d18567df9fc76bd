/*
 * Koin definition that constructs OtaRemoteDataSource from five dependencies, each resolved from
 * the scope by its constructor parameter type.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.datasource.remote.OtaRemoteDataSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val OtaRemoteDataSourceFactory: Scope.(ParametersHolder) -> OtaRemoteDataSource = { _ ->
    OtaRemoteDataSource(
        get(),
        get(),
        get(),
        get(),
        get()
    )
}
