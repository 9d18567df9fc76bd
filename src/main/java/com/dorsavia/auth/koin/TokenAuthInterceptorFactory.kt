/*
 * Koin definition that builds a TokenAuthInterceptor from the scope's AuthConfig and ProfileApi,
 * passed positionally; both must be resolvable wherever this interceptor is requested.
 */
package com.dorsavia.auth.koin

import app.auth.ProfileApi
import app.auth.TokenAuthInterceptor
import com.dorsavia.auth.AuthConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TokenAuthInterceptorFactory : Function2<Scope, ParametersHolder, TokenAuthInterceptor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TokenAuthInterceptor {
        return TokenAuthInterceptor(scope.get<AuthConfig>(), scope.get<ProfileApi>())
    }
}
