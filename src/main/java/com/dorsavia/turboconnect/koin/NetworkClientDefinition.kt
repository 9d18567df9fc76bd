/*
 * Koin factory that builds the app's OkHttpClient through createSecureOkHttpClient. It supplies
 * that function with the authentication use case, the dispatcher provider, the Json instance, a
 * RemoteIdWrapperInterceptor over that Json, and an interceptor that adds request headers.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.providers.DeviceInfoProvider
import com.dorsavia.turboconnect.repository.ApplicationIdRepository
import com.dorsavia.turboconnect.usecase.auth.AuthenticationUseCase
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object NetworkClientDefinition : (Scope, ParametersHolder) -> OkHttpClient {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OkHttpClient {
        val authenticationUseCase: AuthenticationUseCase = scope.get(AuthenticationUseCase::class, null)
        val dispatcherProvider: DispatcherProvider = scope.get(DispatcherProvider::class, null)
        val json: kotlinx.serialization.json.Json = scope.get(kotlinx.serialization.json.Json::class, null)
        // The header interceptor is built from the application id repository, the device info
        // provider and the dispatcher provider.
        val xHeaderRequestInterceptor = XHeaderRequestInterceptor(
            scope.get(ApplicationIdRepository::class, null),
            scope.get(DeviceInfoProvider::class, null),
            scope.get(DispatcherProvider::class, null)
        )
        // The named headerResultInterceptor argument sits among positional ones. Kotlin allows
        // this only when it is already in its own position, so createSecureOkHttpClient must keep
        // that parameter fourth.
        return createSecureOkHttpClient(
            authenticationUseCase,
            dispatcherProvider,
            json,
            headerResultInterceptor = RemoteIdWrapperInterceptor(json),
            xHeaderRequestInterceptor
        )
    }
}
