/*
 * Koin factory for the bike-metrics translation repository that passes the local data source first
 * and the remote one second.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.BikeMetricsTranslationRepository
import com.dorsavia.turboconnect.repository.datasource.local.BikeMetricsTranslationLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.BikeMetricsTranslationRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BikeMetricsTranslationRepositoryDefinition : Function2<Scope, ParametersHolder, BikeMetricsTranslationRepository> {
    /**
     * This order is the reverse of the application-id repository definition, where remote comes
     * first, so follow each constructor rather than the pattern.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BikeMetricsTranslationRepository =
        BikeMetricsTranslationRepository(
            scope.get<BikeMetricsTranslationLocalDataSource>(),
            scope.get<BikeMetricsTranslationRemoteDataSource>()
        )
}
