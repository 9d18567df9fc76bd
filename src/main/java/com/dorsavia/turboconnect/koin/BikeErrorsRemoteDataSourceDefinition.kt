/*
 * Builds a BikeErrorsRemoteDataSource for Koin from a work manager and two remote services
 * resolved in the scope.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.datasource.remote.BikeErrorsRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Call parameters are unused, and the expected constructor types select each dependency.
 */
internal val BikeErrorsRemoteDataSourceDefinition: (Scope, ParametersHolder) -> BikeErrorsRemoteDataSource = { scope, _ ->
    BikeErrorsRemoteDataSource(
        workManager = scope.get(),
        bikeErrorService = scope.get(),
        bikeSettingsService = scope.get()
    )
}
