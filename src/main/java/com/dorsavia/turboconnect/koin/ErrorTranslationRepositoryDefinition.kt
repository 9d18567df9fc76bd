/*
 * Builds the ErrorTranslationRepository from a local and a remote data source, each resolved from
 * Koin by its expected type.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.ErrorTranslationRepository
import org.koin.core.definition.Definition

internal val ErrorTranslationRepositoryDefinition: Definition<ErrorTranslationRepository> = {
    ErrorTranslationRepository(localDataSource = get(), remoteDataSource = get())
}
