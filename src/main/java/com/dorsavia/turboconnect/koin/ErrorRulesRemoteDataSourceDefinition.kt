/*
 * Koin factory that builds an ErrorRulesRemoteDataSource from three remote services in the scope:
 * the error-rules service, the file-link service and the signed-URL service.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.datasource.remote.ErrorRulesRemoteDataSource
import com.dorsavia.turboconnect.service.remote.FileLinkService
import com.dorsavia.turboconnect.service.remote.SignedUrlService
import com.dorsavia.turboconnect.service.remote.diagnose.ErrorRulesService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ErrorRulesRemoteDataSourceDefinition : Function2<Scope, ParametersHolder, ErrorRulesRemoteDataSource> {
    override fun invoke(scope: Scope, parameterSet: ParametersHolder): ErrorRulesRemoteDataSource {
        // The services are passed by position, so their order must match the constructor.
        // Definition parameters are not used.
        return ErrorRulesRemoteDataSource(
           scope.get<ErrorRulesService>(),
            scope.get<FileLinkService>(),
            scope.get<SignedUrlService>(),
        )
    }
}
