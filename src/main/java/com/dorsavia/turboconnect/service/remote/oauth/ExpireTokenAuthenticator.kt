/*
 * OkHttp authenticator that, when a response is challenged (such as HTTP 401), refreshes the
 * access token and retries the request with a new Bearer header. Its dependencies come from the
 * SDK's own Koin container through the getKoin override.
 */
package com.dorsavia.turboconnect.service.remote.oauth

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.db.entity.AccessToken
import com.dorsavia.turboconnect.koin.TurboSDKKoinComponent
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.usecase.auth.AuthenticationUseCase
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class ExpireTokenAuthenticator : Authenticator, KoinComponent {
    private val turboSdkKoin = TurboSDKKoinComponent()
    private val authenticator: AuthenticationUseCase by inject()
    private val dispatcherProvider: DispatcherProvider by inject()

    override fun authenticate(route: Route?, response: Response): Request? {
        Log.e("TOKEN EXPIRED! Trying to refresh it")
        return try {
            // runBlocking holds the OkHttp thread while the refresh runs on the io dispatcher. A
            // null token returns null, so OkHttp gives up retrying.
            val token: AccessToken = runBlocking(dispatcherProvider.io) {
                authenticator.safeRefreshToken()
            } ?: return null
            val accessToken = token.accessToken
            // Removing the header before adding it leaves exactly one Authorization header.
            response.request.newBuilder()
                .removeHeader("Authorization")
                .addHeader("Authorization", "Bearer $accessToken")
                .build()
        } catch (e: Exception) {
            // Any exception is logged and becomes null, so the original failed response is
            // returned.
            null.also { Log.e(e) }
        }
    }

    override fun getKoin() = turboSdkKoin.getKoin()
}
