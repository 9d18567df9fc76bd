package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.usecase.auth.AuthenticationUseCase
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor

class TokenInterceptor(
    private val authenticationUseCase: AuthenticationUseCase,
    private val dispatchers: DispatcherProvider
) {

    /**
     * Blocks the OkHttp thread until the token lookup finishes on the io dispatcher.
     */
    val requestInterceptor: Interceptor = Interceptor { chain ->
        val accessToken = runBlocking(dispatchers.io) {
            authenticationUseCase.getToken()?.accessToken
        }
        val request = chain.request().newBuilder().apply {
            // With no token the request goes out without an Authorization header.
            accessToken?.let { header("Authorization", "Bearer $it") }
        }.build()
        chain.proceed(request)
    }
}
