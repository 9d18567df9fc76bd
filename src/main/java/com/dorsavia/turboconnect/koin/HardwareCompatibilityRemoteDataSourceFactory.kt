/*
 * Builds a HardwareCompatibilityRemoteDataSource from the FileLinkService and
 * HardwareCompatibilityService resolved from the scope. HardwareCompatibilityServiceProvider
 * creates the latter type, and the definition parameters are not read.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.datasource.remote.HardwareCompatibilityRemoteDataSource
import com.dorsavia.turboconnect.service.remote.FileLinkService
import com.dorsavia.turboconnect.service.remote.HardwareCompatibilityService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val HardwareCompatibilityRemoteDataSourceFactory = { scope: Scope, _: ParametersHolder ->
    HardwareCompatibilityRemoteDataSource(
        fileLinkService = scope.get<FileLinkService>(), hardwareCompatibilityService = scope.get<HardwareCompatibilityService>()
    )
}
