/*
 * Koin factory that builds the known-bikes local data source from two DAOs resolved from the
 * scope: the known bikes DAO and the user-to-known-bikes DAO.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.dao.KnownBikesDao
import com.dorsavia.turboconnect.db.dao.UserKnownBikesDao
import com.dorsavia.turboconnect.repository.datasource.local.KnownBikesLocalDataSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object KnownBikesLocalDataSourceDefinition : (Scope, ParametersHolder) -> KnownBikesLocalDataSource {
    /**
     * The two DAOs are passed in the constructor's order, known bikes first and user known bikes
     * second.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): KnownBikesLocalDataSource = KnownBikesLocalDataSource(
        scope.get(KnownBikesDao::class, null),
        scope.get(UserKnownBikesDao::class, null)
    )
}
