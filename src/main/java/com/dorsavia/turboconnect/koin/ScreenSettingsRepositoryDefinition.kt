/*
 * Koin definition that builds ScreenSettingsRepository from remote and local screen settings
 * sources, dispatchers, turboCore and a JSON serializer, all resolved by type.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.ScreenSettingsRepository
import org.koin.core.definition.Definition

internal val ScreenSettingsRepositoryDefinition: Definition<ScreenSettingsRepository> = {
    ScreenSettingsRepository(
        screenSettingsRemoteDataSource = get(),
        screenSettingsLocalDataSource = get(),
        dispatchers = get(),
        turboCore = get(),
        jsonSerializer = get(),
    )
}
