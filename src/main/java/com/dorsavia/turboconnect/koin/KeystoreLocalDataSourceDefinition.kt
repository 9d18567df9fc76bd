/*
 * Provides the keystore local data source backed by the known bikes DAO.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.dao.KnownBikesDao
import com.dorsavia.turboconnect.repository.datasource.local.KeystoreLocalDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KeystoreLocalDataSourceDefinition : (Scope, ParametersHolder) -> KeystoreLocalDataSource {
    /**
     * The DAO is its only dependency and is resolved from the scope.
     */
    override fun invoke(scope: Scope, p2: ParametersHolder): KeystoreLocalDataSource = KeystoreLocalDataSource(
        scope.get<KnownBikesDao>()
    )
}
