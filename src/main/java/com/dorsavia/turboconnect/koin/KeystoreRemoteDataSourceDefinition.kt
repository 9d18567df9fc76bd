/*
 * Provides the keystore remote data source around the KeystoreService resolved from the scope.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.datasource.remote.KeystoreRemoteDataSource
import com.dorsavia.turboconnect.service.remote.KeystoreService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KeystoreRemoteDataSourceDefinition : (Scope, ParametersHolder) -> KeystoreRemoteDataSource {
    /**
     * If KeystoreService has no definition, resolution throws before the data source is created.
     */
    override fun invoke(scope: Scope, p2: ParametersHolder): KeystoreRemoteDataSource = KeystoreRemoteDataSource(
        scope.get<KeystoreService>()
    )
}
