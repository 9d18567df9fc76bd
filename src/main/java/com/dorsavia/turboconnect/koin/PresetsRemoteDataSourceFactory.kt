/*
 * Koin factory that builds a PresetsRemoteDataSource from a first dependency with an inferred type
 * and the PresetsBikeSettingsService, both taken from the calling scope.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.datasource.remote.PresetsRemoteDataSource
import com.dorsavia.turboconnect.service.remote.tune.PresetsBikeSettingsService
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val PresetsRemoteDataSourceFactory: (scope: Scope, parametersHolder: ParametersHolder) -> PresetsRemoteDataSource = { scope, _ ->
    PresetsRemoteDataSource(
        scope.get(),
        scope.get<PresetsBikeSettingsService>(),
    )
}
