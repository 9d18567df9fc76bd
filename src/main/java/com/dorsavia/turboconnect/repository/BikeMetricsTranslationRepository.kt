package com.dorsavia.turboconnect.repository

import com.dorsavia.turboconnect.repository.datasource.local.BikeMetricsTranslationLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.BikeMetricsTranslationRemoteDataSource

/**
 * A repository to manage bike metrics translations.
 *
 * @param localDataSource the local datasource
 * @param remoteDataSource the remote datasource
 */
internal class BikeMetricsTranslationRepository internal constructor(
    localDataSource: BikeMetricsTranslationLocalDataSource,
    remoteDataSource: BikeMetricsTranslationRemoteDataSource,
) : TranslationRepository(localDataSource, remoteDataSource)
