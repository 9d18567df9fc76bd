package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.PresetsRepository
import org.koin.core.definition.Definition

/**
 * Needs a parameter event source besides local and remote sources.
 */
val PresetsRepositoryDefinition: Definition<PresetsRepository> = {
    PresetsRepository(
        dispatcherProvider = get(),
        local = get(),
        parameterEventDataSource = get(),
        remote = get(),
    )
}
