/*
 * Builds a MotorConfigurationRemoteDataSource from the FileLinkService and
 * MotorConfigurationService resolved in the Koin scope; both must be declared in the graph before
 * this definition is resolved.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.datasource.remote.MotorConfigurationRemoteDataSource
import com.dorsavia.turboconnect.service.remote.FileLinkService
import com.dorsavia.turboconnect.service.remote.MotorConfigurationService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MotorConfigurationRemoteDataSourceProvider : Function2<Scope, ParametersHolder, MotorConfigurationRemoteDataSource> {
    /**
     * Argument order follows the data source constructor, with the file link service first.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): MotorConfigurationRemoteDataSource = MotorConfigurationRemoteDataSource(
        p1.get<FileLinkService>(),
        p1.get<MotorConfigurationService>(),
    )
}
