/*
 * Koin definition that creates an ApplicationModuleInterceptor tagged with the fixed module name
 * "auth"; it reads nothing from the scope or parameters.
 */
package com.dorsavia.auth.koin

import com.dorsavia.core.network.ApplicationModuleInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApplicationModuleInterceptorFactory : Function2<Scope, ParametersHolder, ApplicationModuleInterceptor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ApplicationModuleInterceptor {
        return ApplicationModuleInterceptor(
            "auth",
        )
    }
}
