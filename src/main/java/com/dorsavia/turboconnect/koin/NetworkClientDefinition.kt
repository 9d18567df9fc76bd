package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.providers.DeviceInfoProvider
import com.dorsavia.turboconnect.repository.ApplicationIdRepository
import com.dorsavia.turboconnect.usecase.auth.AuthenticationUseCase
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope
import pf.a_2

/**
 * Builds the OkHttp client with the authentication, remote-id and header interceptors.
 */
internal object NetworkClientDefinition : (Scope, a_2) -> OkHttpClient {
    override fun invoke(scope: Scope, parameters: a_2): OkHttpClient {
        val authenticationUseCase: AuthenticationUseCase = scope.a(null, AuthenticationUseCase::class, null)
        val dispatcherProvider: DispatcherProvider = scope.a(null, DispatcherProvider::class, null)
        val json: ne.a_2 = scope.a(null, ne.a_2::class, null)
        // This resolves DispatcherProvider again rather than reusing the value fetched above.
        val xHeaderRequestInterceptor = XHeaderRequestInterceptor(
            scope.a(null, ApplicationIdRepository::class, null),
            scope.a(null, DeviceInfoProvider::class, null),
            scope.a(null, DispatcherProvider::class, null)
        )
        // The named argument stays in its own position, so the positional header interceptor after
        // it remains valid Kotlin.
        return buildSecureOkHttpClient(
            authenticationUseCase,
            dispatcherProvider,
            remoteIdWrapperInterceptor = RemoteIdWrapperInterceptor(json),
            xHeaderRequestInterceptor
        )
    }
}
