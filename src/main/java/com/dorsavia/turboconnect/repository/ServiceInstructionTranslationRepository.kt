/*
 * Passes the service-instruction local and remote translation data sources to
 * TranslationRepository, which supplies all of its behaviour. This class adds no members of its
 * own.
 */
package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.repository.datasource.local.ServiceInstructionTranslationLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.ServiceInstructionTranslationRemoteDataSource

internal class ServiceInstructionTranslationRepository(
    localDataSource: ServiceInstructionTranslationLocalDataSource,
    remoteDataSource: ServiceInstructionTranslationRemoteDataSource
) : TranslationRepository(localDataSource, remoteDataSource)
