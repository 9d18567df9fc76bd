/*
 * OkHttp interceptor that adds a bearer token to each outgoing request. It gets the token from the
 * wrapped TokenInterceptor and waits for it on that object's IO dispatcher. When no token comes
 * back, the request goes on without the header.
 */
package com.dorsavia.turboconnect.koin

import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

internal class AuthorizationInterceptor(val tokenInterceptor: TokenInterceptor) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain
                .request()
                .newBuilder()
                .run {
                    // Fetches the access token on the IO dispatcher, blocking the OkHttp thread
                    val token = runBlocking(tokenInterceptor.dispatchers.IO) {
                        tokenInterceptor.fetchAccessToken()
                    }
                    // A null token leaves the builder as it is, so the request goes out with no
                    // Authorization header rather than "Bearer null".
                    if (token != null) {
                        // addHeader appends rather than replaces, so a request that already
                        // carries an Authorization header will send both.
                        addHeader("Authorization", "Bearer $token")
                    } else {
                        this
                    }
                }
                .build()
        )
}
