/*
 * Koin factory that combines the local and remote recall-interval data sources, both taken from
 * the scope, into a RecallIntervalRepository. Definition parameters are not used.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.RecallIntervalRepository
import com.dorsavia.turboconnect.repository.datasource.local.RecallIntervalLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.RecallIntervalRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RecallIntervalRepositoryDefinition :
    Function2<Scope, ParametersHolder, RecallIntervalRepository> {
    override fun invoke(scope: Scope, parameterSet: ParametersHolder): RecallIntervalRepository {
        // The local source goes first and the remote source second, matching the constructor's
        // order.
        return RecallIntervalRepository(
            scope.get<RecallIntervalLocalDataSource>(),
            scope.get<RecallIntervalRemoteDataSource>()
        )
    }
}
