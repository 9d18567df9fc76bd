/*
 * Koin factory that builds McUrlsRepository from its local and remote data sources, both resolved
 * from the scope.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.McUrlsRepository
import com.dorsavia.turboconnect.repository.datasource.local.McUrlsLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.McUrlsRemoteDataSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object McUrlsRepositoryDefinition : (Scope, ParametersHolder) -> McUrlsRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): McUrlsRepository {
        // The local source comes first here, whereas the hardware compatibility repository takes
        // its remote source first.
        return McUrlsRepository(
            scope.get(McUrlsLocalDataSource::class, null),
            scope.get(McUrlsRemoteDataSource::class, null)
        )
    }
}
