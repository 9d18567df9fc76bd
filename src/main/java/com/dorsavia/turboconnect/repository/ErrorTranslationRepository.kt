/*
 * Binds the error translation local and remote sources to TranslationRepository, which supplies
 * all behaviour, since this class adds no members.
 */
package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.repository.datasource.local.ErrorTranslationLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.ErrorTranslationRemoteDataSource

internal class ErrorTranslationRepository(
    localDataSource: ErrorTranslationLocalDataSource,
    remoteDataSource: ErrorTranslationRemoteDataSource
): TranslationRepository(localDataSource,remoteDataSource) {
}
