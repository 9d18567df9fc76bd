/*
 * Wires a SmartControlRecordRepository from its local and remote record data sources, the bike
 * settings event local data source and the DispatcherProvider, each resolved from the calling
 * scope.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.repository.SmartControlRecordRepository
import com.dorsavia.turboconnect.repository.datasource.local.BikeSettingsEventLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.local.SmartControlRecordLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.SmartControlRecordRemoteDataSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Positional arguments must stay in constructor order, and because the parameters holder is
 * ignored, callers cannot override any dependency.
 */
internal val SmartControlRecordRepositoryFactory: (scope: Scope, parametersHolder: ParametersHolder) -> SmartControlRecordRepository = { scope, _ ->
    SmartControlRecordRepository(
        scope.get<SmartControlRecordLocalDataSource>(),
        scope.get<SmartControlRecordRemoteDataSource>(),
        scope.get<BikeSettingsEventLocalDataSource>(),
        scope.get<DispatcherProvider>()
    )
}
