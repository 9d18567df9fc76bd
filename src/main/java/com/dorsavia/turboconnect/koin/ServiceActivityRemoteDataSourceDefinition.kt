/*
 * Koin definition that builds ServiceActivityRemoteDataSource from a work manager and the service
 * activity service, both resolved by type.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.datasource.remote.ServiceActivityRemoteDataSource
import org.koin.core.definition.Definition

internal val ServiceActivityRemoteDataSourceDefinition: Definition<ServiceActivityRemoteDataSource> = {
    ServiceActivityRemoteDataSource(
        workManager = get(),
        serviceActivityService = get(),
    )
}
