package com.dorsavia.auth.koin

import com.dorsavia.auth.AuthConfig
import com.dorsavia.auth.AuthImpl
import com.dorsavia.auth.compose.OnBoardingNavigator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

/**
 * Most dependencies are wrapped in lazy, so repositories, clients, Retrofit instances and the
 * interceptor resolve on first access rather than here; only the event sink and navigator resolve
 * eagerly.
 */
internal object AuthServiceFactory2 : Function2<Scope, ParametersHolder, AuthImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthImpl {
        return AuthImpl(
            usersRepositoryProvider = lazy(UsersRepositoryProvider(scope)),
            eventSink = scope.get<AuthConfig>().analyticsConfig,
            authRepositoryProvider = lazy(AuthRepositoryProvider(scope)),
            authComponentProvider = lazy(AuthComponentProvider(scope)),
            okHttpClientProvider = lazy(OkHttpClientProvider(scope, StringQualifier("Base"))),
            baseRetrofitLazy = lazy(BaseRetrofitLazy(scope, StringQualifier("Base"))),
            authenticatedRetrofitLazy = lazy(AuthenticatedRetrofitLazy(scope, StringQualifier("Authenticated"))),
            networkInterceptorLazy = lazy(NetworkInterceptorLazy(scope, StringQualifier("NetworkConnectionInterceptor"))),
            navigationHandler = scope.get<OnBoardingNavigator>(),
        )
    }
}
