/*
 * Creates a RecallIntervalLocalDataSource for Koin, backed by the shared preferences resolved from
 * the scope.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.datasource.local.RecallIntervalLocalDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Call parameters are ignored.
 */
internal val RecallIntervalLocalDataSourceDefinition: (Scope, ParametersHolder) -> RecallIntervalLocalDataSource = { scope, _ ->
    RecallIntervalLocalDataSource(
        sharedPreferences = scope.get()
    )
}
