/*
 * Koin factory that builds the bike-settings event local data source around the bike-settings
 * event DAO.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.dao.bikesettings.BikeSettingsEventDao
import com.dorsavia.turboconnect.repository.datasource.local.BikeSettingsEventLocalDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BikeSettingsEventLocalDataSourceDefinition : Function2<Scope, ParametersHolder, BikeSettingsEventLocalDataSource> {
    /**
     * The parameters holder is ignored, and the DAO must already be defined in the graph.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BikeSettingsEventLocalDataSource =
        BikeSettingsEventLocalDataSource(
            scope.get<BikeSettingsEventDao>()
        )
}
