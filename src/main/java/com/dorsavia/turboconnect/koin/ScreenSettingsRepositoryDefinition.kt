package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.ScreenSettingsRepository
import org.koin.core.definition.Definition

/**
 * The Json instance is injected so parsing shares the app-wide configuration with the other
 * consumers.
 */
val ScreenSettingsRepositoryDefinition: Definition<ScreenSettingsRepository> = {
    ScreenSettingsRepository(
        remoteDataSource = get(),
        localDataSource = get(),
        dispatchers = get(),
        core = get(),
        json = get(),
    )
}
