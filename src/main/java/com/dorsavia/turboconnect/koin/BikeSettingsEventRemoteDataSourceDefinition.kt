/*
 * Builds a BikeSettingsEventRemoteDataSource whose workManager and bikeSettingsService arguments
 * are each resolved from Koin by their declared parameter types when the definition runs.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.datasource.remote.BikeSettingsEventRemoteDataSource
import org.koin.core.definition.Definition

internal val BikeSettingsEventRemoteDataSourceDefinition: Definition<BikeSettingsEventRemoteDataSource> = {
    BikeSettingsEventRemoteDataSource(
        workManager = get(),
        bikeSettingsService = get(),
    )
}
