/*
 * Koin factory lambda that assembles an AssistModesRemoteDataSource from three remote services
 * resolved out of the calling scope.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.datasource.remote.AssistModesRemoteDataSource
import com.dorsavia.turboconnect.service.remote.FileLinkService
import com.dorsavia.turboconnect.service.remote.SignedUrlService
import com.dorsavia.turboconnect.service.remote.tune.LocalizationService
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Constructor arguments go in the order localization, signed URL, then file link service, and the
 * ParametersHolder is ignored.
 */
internal val AssistModesRemoteDataSourceFactory: (scope: Scope, parametersHolder: ParametersHolder) -> AssistModesRemoteDataSource = { scope, _ ->
    AssistModesRemoteDataSource(
        scope.get<LocalizationService>(),
        scope.get<SignedUrlService>(),
        scope.get<FileLinkService>()
    )
}
