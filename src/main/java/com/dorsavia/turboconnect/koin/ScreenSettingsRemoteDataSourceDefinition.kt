/*
 * Builds a ScreenSettingsRemoteDataSource whose workManager and screenSettingsService arguments
 * are each resolved from Koin by their declared parameter types when the definition runs.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.datasource.remote.ScreenSettingsRemoteDataSource
import org.koin.core.definition.Definition

internal val ScreenSettingsRemoteDataSourceDefinition: Definition<ScreenSettingsRemoteDataSource> = {
    ScreenSettingsRemoteDataSource(
        workManager = get(),
        screenSettingsService = get(),
    )
}
