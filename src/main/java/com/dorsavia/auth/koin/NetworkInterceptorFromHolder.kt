/*
 * Koin definition that bridges CoreComponent into Koin: reading interceptorProvider.value at
 * resolution time hands back the Interceptor the component holds.
 */
package com.dorsavia.auth.koin

import com.dorsavia.core.CoreComponent
import okhttp3.Interceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NetworkInterceptorFromHolder : Function2<Scope, ParametersHolder, Interceptor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Interceptor {
        return scope.get<CoreComponent>().interceptorProvider.value
    }
}
