/*
 * Wraps the factory presets remote service in its remote data source.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.datasource.remote.FactoryPresetsRemoteDataSource
import com.dorsavia.turboconnect.service.remote.tune.FactoryPresetsService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FactoryPresetsRemoteDataSourceDefinition : (Scope, ParametersHolder) -> FactoryPresetsRemoteDataSource {
    /**
     * The return type is inferred from the constructor call and must stay a
     * FactoryPresetsRemoteDataSource to satisfy the function type.
     */
    override fun invoke(scope: Scope, p2: ParametersHolder) = FactoryPresetsRemoteDataSource(
        scope.get<FactoryPresetsService>()
    )
}
