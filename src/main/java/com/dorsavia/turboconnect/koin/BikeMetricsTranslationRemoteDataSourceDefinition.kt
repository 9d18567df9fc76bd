/*
 * Koin factory that builds the bike-metrics translation remote data source from the localization,
 * file-link and file services, each resolved by type.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.datasource.remote.BikeMetricsTranslationRemoteDataSource
import com.dorsavia.turboconnect.service.remote.FileLinkService
import com.dorsavia.turboconnect.service.remote.FileService
import com.dorsavia.turboconnect.service.remote.tune.LocalizationService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BikeMetricsTranslationRemoteDataSourceDefinition : Function2<Scope, ParametersHolder, BikeMetricsTranslationRemoteDataSource> {
    /**
     * The parameters holder is ignored, and Koin throws if any of the three service types has no
     * definition.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): BikeMetricsTranslationRemoteDataSource = BikeMetricsTranslationRemoteDataSource(
        scope.get<LocalizationService>(),
        scope.get<FileLinkService>(),
        scope.get<FileService>()
    )
}
