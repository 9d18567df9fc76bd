/*
 * Koin factory that wraps the scope's ApplicationIdService in an ApplicationIdRemoteDataSource.
 * The parameters argument is unused, and Koin's get throws if no ApplicationIdService is bound.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.datasource.remote.ApplicationIdRemoteDataSource
import com.dorsavia.turboconnect.service.remote.ApplicationIdService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApplicationIdRemoteDataSourceProvider : Function2<Scope, ParametersHolder, ApplicationIdRemoteDataSource> {
    override fun invoke(scope: Scope, params: ParametersHolder): ApplicationIdRemoteDataSource {
        val svc = scope.get<ApplicationIdService>()
        return ApplicationIdRemoteDataSource(
            svc
        )
    }
}
