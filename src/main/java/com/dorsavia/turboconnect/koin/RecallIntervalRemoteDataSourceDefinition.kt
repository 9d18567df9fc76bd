/*
 * Builds a RecallIntervalRemoteDataSource for Koin from three remote services resolved in the
 * scope: action recall, file link and signed URL.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.datasource.remote.RecallIntervalRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val RecallIntervalRemoteDataSourceDefinition: (Scope, ParametersHolder) -> RecallIntervalRemoteDataSource = { scope, _ ->
    RecallIntervalRemoteDataSource(
        actionRecallService = scope.get(),
        fileLinkService = scope.get(),
        signedUrlService = scope.get()
    )
}
