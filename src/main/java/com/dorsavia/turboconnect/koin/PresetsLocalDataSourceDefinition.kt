/*
 * Koin factory that builds PresetsLocalDataSource from the presets DAO and the DAO that joins bike
 * settings events with presets, both resolved from the scope.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.db.dao.bikesettings.BikeSettingsEventWithPresetDao
import com.dorsavia.turboconnect.db.dao.bikesettings.PresetsDao
import com.dorsavia.turboconnect.repository.datasource.local.PresetsLocalDataSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object PresetsLocalDataSourceDefinition : (Scope, ParametersHolder) -> PresetsLocalDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PresetsLocalDataSource {
        val presetsDao: PresetsDao = scope.get(PresetsDao::class, null)
        val bikeSettingsEventWithPresetDao: BikeSettingsEventWithPresetDao =
            scope.get(BikeSettingsEventWithPresetDao::class, null)
        // The constructor takes the presets DAO first and the event-with-preset DAO second.
        return PresetsLocalDataSource(presetsDao, bikeSettingsEventWithPresetDao)
    }
}
