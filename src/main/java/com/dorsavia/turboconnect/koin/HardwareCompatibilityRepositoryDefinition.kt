/*
 * Koin factory that combines the remote and local hardware compatibility data sources, both
 * resolved from the scope on each call, into one HardwareCompatibilityRepository.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.repository.HardwareCompatibilityRepository
import com.dorsavia.turboconnect.repository.datasource.local.HardwareCompatibilityLocalDataSource
import com.dorsavia.turboconnect.repository.datasource.remote.HardwareCompatibilityRemoteDataSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object HardwareCompatibilityRepositoryDefinition : (Scope, ParametersHolder) -> HardwareCompatibilityRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HardwareCompatibilityRepository {
        // The remote source goes first and the local one second, matching the constructor's
        // parameter order.
        return HardwareCompatibilityRepository(
            scope.get(HardwareCompatibilityRemoteDataSource::class, null),
            scope.get(HardwareCompatibilityLocalDataSource::class, null)
        )
    }
}
