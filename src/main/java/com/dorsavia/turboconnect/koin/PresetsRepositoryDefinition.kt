/*
 * Builds the PresetsRepository from dispatchers, a local presets source, a local bike settings
 * event source and a remote source, all resolved from Koin.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.PresetsRepository
import org.koin.core.definition.Definition

internal val PresetsRepositoryDefinition: Definition<PresetsRepository> = {
    PresetsRepository(
        dispatchers = get(),
        presetsLocalDataSource = get(),
        bikeSettingsEventLocalDataSource = get(),
        remoteDataSource = get(),
    )
}
