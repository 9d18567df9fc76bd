/*
 * Koin factory that hands the scope's ScreenSettingsDao to a new ScreenSettingsLocalDataSource.
 * Unlike the DAO providers here that read from SDKDatabase, it resolves the DAO type directly.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.dao.ScreenSettingsDao
import com.dorsavia.turboconnect.repository.datasource.local.ScreenSettingsLocalDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScreenSettingsLocalDataSourceProvider : Function2<Scope, ParametersHolder, ScreenSettingsLocalDataSource> {
    override fun invoke(scope: Scope, it: ParametersHolder): ScreenSettingsLocalDataSource {
        return ScreenSettingsLocalDataSource(scope.get<ScreenSettingsDao>())
    }
}
