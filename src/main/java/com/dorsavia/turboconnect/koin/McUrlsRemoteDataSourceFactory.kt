/*
 * Koin definition that builds a McUrlsRemoteDataSource from three dependencies, each resolved by
 * type from the calling scope.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.datasource.remote.McUrlsRemoteDataSource
import org.koin.core.definition.Definition

internal val McUrlsRemoteDataSourceFactory: Definition<McUrlsRemoteDataSource> = {
    McUrlsRemoteDataSource(get(), get(), get())
}
