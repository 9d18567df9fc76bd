/*
 * Koin definition that builds ServiceActivitiesRepository on a single remote data source resolved
 * from the container.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.ServiceActivitiesRepository
import org.koin.core.definition.Definition

internal val ServiceActivitiesRepositoryDefinition: Definition<ServiceActivitiesRepository> = {
    ServiceActivitiesRepository(
        serviceActivityRemoteDataSource = get()
    )
}
