/*
 * Assembles AuthImpl for Koin, wrapping most dependencies in Kotlin's lazy so each initializer
 * runs only when AuthImpl first reads that value, and at most once under lazy's default
 * synchronized mode. Only AuthConfig's analytics settings and the OnBoardingNavigator are resolved
 * immediately. Arguments are positional, so their order must match AuthImpl's constructor.
 */
package com.dorsavia.auth.koin

import com.dorsavia.auth.AuthConfig
import com.dorsavia.auth.AuthImpl
import com.dorsavia.auth.compose.OnBoardingNavigator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object AuthFacadeFactory : Function2<Scope, ParametersHolder, AuthImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthImpl {
        return AuthImpl(
            lazy(UsersRepositoryProvider(scope)),
            scope.get<AuthConfig>().analyticsConfig,
            lazy(AuthRepositoryProvider(scope)),
            lazy(AuthComponentProvider(scope)),
            lazy(OkHttpClientProvider(scope, StringQualifier("Base"))),
            lazy(BaseRetrofitLazy(scope, StringQualifier("Base"))),
            lazy(AuthenticatedRetrofitLazy(scope, StringQualifier("Authenticated"))),
            lazy(NetworkInterceptorLazy(scope, StringQualifier("NetworkConnectionInterceptor"))),
            scope.get<OnBoardingNavigator>(),
        )
    }
}
