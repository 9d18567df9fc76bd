/*
 * Koin definition that builds MotorConfigurationRepository from a remote and a local data source,
 * both resolved by type.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.MotorConfigurationRepository
import org.koin.core.definition.Definition

internal val MotorConfigurationRepositoryDefinition: Definition<MotorConfigurationRepository> = {
    MotorConfigurationRepository(
        remoteDataSource = get(),
        localDataSource = get(),
    )
}
