/*
 * Koin factory that builds a BikeLockConfig from the BikeLockUseCase and DispatcherProvider in the
 * current scope. Any definition parameters are ignored.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.api.tune.bikeLock.BikeLockConfig
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.usecase.tune.BikeLockUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BikeLockConfigDefinition : Function2<Scope, ParametersHolder, BikeLockConfig> {
    override fun invoke(scope: Scope, parameterSet: ParametersHolder): BikeLockConfig {
        // Both dependencies must be registered in the scope, or Koin resolution fails here.
        return BikeLockConfig(scope.get<BikeLockUseCase>(), scope.get<DispatcherProvider>())
    }
}
