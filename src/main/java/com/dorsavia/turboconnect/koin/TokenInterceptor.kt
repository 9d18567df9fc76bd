/*
 * Wraps the authentication use case for OkHttp: AuthorizationInterceptor receives this object, and
 * fetchAccessToken returns the current token's accessToken, or null when getToken gives none.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.usecase.auth.AuthenticationUseCase
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor

internal class TokenInterceptor(
    private val authenticationUseCase: AuthenticationUseCase,
    internal val dispatchers: DispatcherProvider
) {

    val requestInterceptor: Interceptor = AuthorizationInterceptor(this)

    internal suspend fun fetchAccessToken(): String? = authenticationUseCase.getToken()?.accessToken
}
