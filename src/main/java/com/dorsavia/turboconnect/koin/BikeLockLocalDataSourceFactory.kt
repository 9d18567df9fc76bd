/*
 * Creates a BikeLockLocalDataSource backed by the KnownBikesDao from the given scope. The
 * ParametersHolder is unused, so every resolution builds it the same way.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.dao.KnownBikesDao
import com.dorsavia.turboconnect.repository.datasource.local.BikeLockLocalDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val BikeLockLocalDataSourceFactory = { scope: Scope, _: ParametersHolder ->
    BikeLockLocalDataSource(
        knownBikesDao = scope.get<KnownBikesDao>()
    )
}
