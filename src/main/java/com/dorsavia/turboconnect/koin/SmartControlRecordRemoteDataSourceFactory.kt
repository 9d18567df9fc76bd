/*
 * Koin factory that builds a SmartControlRecordRemoteDataSource from the diagnose
 * BikeSettingsService and a second dependency whose type Koin infers from the constructor.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.datasource.remote.SmartControlRecordRemoteDataSource
import com.dorsavia.turboconnect.service.remote.diagnose.BikeSettingsService
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val SmartControlRecordRemoteDataSourceFactory: (scope: Scope, parametersHolder: ParametersHolder) -> SmartControlRecordRemoteDataSource = { scope, _ ->
    SmartControlRecordRemoteDataSource(
        scope.get<BikeSettingsService>(),
        scope.get(),
    )
}
