/*
 * Implements the auth facade by handing out lazily supplied dependencies and deriving sign-in
 * state from the session interceptor's token. A token refresh blocks the caller while the users
 * repository refreshes, then stores the new OAuth token on that interceptor. Logout reports an
 * analytics event and, when the request fails, clears the token locally.
 */
package com.dorsavia.auth

import app.auth.ProfileApi
import analytics.event.EventSink
import com.dorsavia.auth.compose.OnBoardingNavigator
import com.dorsavia.auth.user.AuthApiException
import com.dorsavia.auth.user.UsersRepository
import com.dorsavia.auth.util.SignOutAnalyticsEvent
import com.dorsavia.core.logging.Logger
import com.dorsavia.core.network.NetworkResult
import com.solvafen.core.oauth.AuthToken
import java.net.HttpURLConnection
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.Dispatchers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

internal class AuthImpl(
    private val usersRepositoryProvider: Lazy<UsersRepository>,
    private val eventLogger: EventSink,
    private val sessionProvider: Lazy<ProfileApi>,
    authDelegateProvider: Lazy<AuthDelegate>,
    private val httpClient: Lazy<OkHttpClient>,
    private val retrofit: Lazy<Retrofit>,
    private val retrofitAuthenticated: Lazy<Retrofit>,
    private val cache: Lazy<Interceptor>,
    private val onboardingNavigator: OnBoardingNavigator
) : AuthFacade {

    override fun getAuthTokens(): Lazy<OkHttpClient> = httpClient

    override fun getNavigation(): OnBoardingNavigator = onboardingNavigator

    /**
     * Authorized only when the interceptor holds a token with a non-null token string. Having no
     * token at all counts as unauthorized.
     */
    override fun getAuthState(): AuthState {
        return if (session.z5Interceptor.token?.token != null) {
            AuthState.Authorized
        } else {
            AuthState.Unauthorized
        }
    }

    /**
     * Initialized at construction, so the session provider is resolved as soon as this object is
     * created.
     */
    private val authStateFlow = session.authState.asStateFlow()

    /**
     * Also resolved at construction. Null states from the delegate are dropped.
     */
    private val events: Flow<AuthState> = authDelegateProvider.value.authStateFlow.filterNotNull()

    override fun getAuthStateFlow(): StateFlow<AuthState> = authStateFlow

    override fun getUsersRepository(): UsersRepository {
        return usersRepositoryProvider.value
    }

    override fun getEvents(): Flow<AuthState> = events

    override fun getTokenFlow(): Flow<AuthToken?> = session.tokenFlow

    /**
     * Returns the new access token, or an empty string when there is no stored profile, the email
     * is empty or the refresh does not succeed.
     */
    override fun performTokenRefresh(): String {
        val profile = getUsersRepository().profileStore.profileState.value
        if (profile == null || profile.email.isEmpty()
        ) return ""

        // Blocks the calling thread until the refresh flow emits its first non-loading result. A
        // missing refresh token is sent as an empty string.
        return runBlocking(Dispatchers.IO) {
            val usersRepository = getUsersRepository()
            // Wait for the first result that is not the loading state
            val result = usersRepository.refreshToken(
                profile.email,
                session.z5Interceptor.token?.refreshToken ?: ""
            )
                .first { it != NetworkResult.Loading }
            if (result is NetworkResult.Success) {
                // Storing the new OAuth token on the interceptor makes it the one that
                // getAuthState and later refreshes read.
                session.z5Interceptor.token = result.value.oAuthToken
                return@runBlocking result.value.token
            }
            return@runBlocking ""
        }
    }

    override fun getApiResponses(): Lazy<Retrofit> {
        return retrofit
    }

    override suspend fun logout() {
        getUsersRepository().logout()
            .collect { logoutResult ->
                when (logoutResult) {
                    is com.dorsavia.core.network.NetworkResult.Loading -> Unit
                    is com.dorsavia.core.network.NetworkResult.Failure ->
                    {
                        // Only an AuthApiException carries a code to report; other errors are just
                        // logged.
                        when(val error = logoutResult.error){
                            is AuthApiException ->
                                eventLogger.onEvent(SignOutAnalyticsEvent(error.code))
                        }
                        Logger.log(this, "Logout network request failed. Logging out locally.", throwable = logoutResult.error)
                        // Only this branch clears the token here, so the user is signed out
                        // locally even when the server call fails.
                        session.z5Interceptor.token = null
                    }
                    is com.dorsavia.core.network.NetworkResult.Success -> eventLogger.onEvent(SignOutAnalyticsEvent(HttpURLConnection.HTTP_OK))
                }
            }
    }

    val session: ProfileApi
        get() = sessionProvider.value

}
