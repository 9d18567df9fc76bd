/*
 * Builds the local data source for factory presets from its DAO and the Json instance held in the
 * container.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.dao.bikesettings.FactoryPresetsDao
import com.dorsavia.turboconnect.repository.datasource.local.FactoryPresetsLocalDataSource
import kotlinx.serialization.json.Json
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FactoryPresetsLocalDataSourceDefinition : (Scope, ParametersHolder) -> FactoryPresetsLocalDataSource {
    /**
     * Argument order follows the constructor: the DAO first, then Json.
     */
    override fun invoke(scope: Scope, p2: ParametersHolder): FactoryPresetsLocalDataSource = FactoryPresetsLocalDataSource(
        scope.get<FactoryPresetsDao>(),
        scope.get<Json>()
    )
}
