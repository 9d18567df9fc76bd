/*
 * Koin definition that builds BikeSettingsEventRepository from a local and a remote data source
 * plus coroutine dispatchers, all resolved by type.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.BikeSettingsEventRepository
import org.koin.core.definition.Definition

internal val BikeSettingsEventRepositoryDefinition: Definition<BikeSettingsEventRepository> = {
    BikeSettingsEventRepository(
        localDataSource = get(),
        remoteDataSource = get(),
        dispatchers = get()
    )
}
