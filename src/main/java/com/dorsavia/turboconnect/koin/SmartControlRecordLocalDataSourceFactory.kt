/*
 * Koin definition that constructs SmartControlRecordLocalDataSource from two dependencies resolved
 * from the scope by type, with any passed parameters ignored.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.datasource.local.SmartControlRecordLocalDataSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val SmartControlRecordLocalDataSourceFactory: Scope.(ParametersHolder) -> SmartControlRecordLocalDataSource = { _ ->
    SmartControlRecordLocalDataSource(
        get(),
        get()
    )
}
