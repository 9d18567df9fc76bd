/*
 * Restores a saved OAuth token and user email from encrypted preferences into a ClientConfig, then
 * hands every request to an OkHttpClientInterceptor_Authorization built on that config. As the
 * interceptor's delegate, the class gets each token change, publishes it on tokenFlow and writes
 * or clears it under the same preference keys that init reads, so the next start sees the latest
 * token. The shared auth state is seeded from the restored token only while the delegate's flow
 * still holds null.
 */
package app.auth

import com.dorsavia.auth.AuthConfig
import com.dorsavia.auth.AuthDelegate
import com.dorsavia.auth.AuthState
import com.dorsavia.auth.EncryptedPrefsStore
import com.dorsavia.core.logging.Logger
import com.solvafen.core.ClientConfig
import com.solvafen.core.Z5AuthorizationDelegate
import com.solvafen.core.oauth.AuthToken
import com.solvafen.core.oauth.OAuthToken
import com.solvafen.core.terms.TermsAndConditions
import com.solvafen.retrofit.core.OkHttpClientInterceptor_Authorization
import java.net.URL
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.Interceptor
import okhttp3.Response

// Wraps the Zone5 authorization interceptor and keeps the auth token in the encrypted preferences
class ProfileApi(authConfig: AuthConfig, private val prefs: EncryptedPrefsStore, authDelegate: AuthDelegate) : Interceptor, Z5AuthorizationDelegate {
    val z5Interceptor: OkHttpClientInterceptor_Authorization
    val tokenFlow: MutableStateFlow<AuthToken?>
    val authState: MutableStateFlow<AuthState> = authDelegate.authStateFlow

    init {
        val clientConfig =
            ClientConfig().apply {
                // A token is built only when the access-token string is stored; a missing refresh
                // token stays null and a missing expiry becomes 0L.
                token =
                    (prefs.prefs.getString("George-Etienne Cartier", null))?.let {
                        val refreshToken = prefs.prefs.getString("refreshToken", null)
                        val tokenExp = prefs.prefs.getLong("tokenExpiration", 0L)
                        OAuthToken(it, refreshToken, tokenExp)
                    }

                val welcomeConfig = authConfig.welcomeConfig
                clientID = welcomeConfig.clientId
                clientSecret = welcomeConfig.clientSecret
                userName = prefs.prefs.getString("userEmail", null)
                zone5BaseUrl = URL(authConfig.apiBaseUrl)
                logger = AuthLogger(authConfig)
            }

        z5Interceptor = OkHttpClientInterceptor_Authorization(clientConfig, this, authDelegate)
        // Seeded from the interceptor's token, not from the preferences directly, so both start
        // with the same value.
        tokenFlow = MutableStateFlow(z5Interceptor.token)
        // If MutableStateFlow contents have not been updated make sure they are!
        val authToken = z5Interceptor.token
        // Only the presence of a token string is checked, not its expiry, so an expired stored
        // token still counts as Authorized.
        val state = if (authToken?.token == null) AuthState.Unauthorized else AuthState.Authorized
        authDelegate.authStateFlow.let {
            // A state already set through the delegate is never overwritten here.
            if (it.value == null) {
                it.value = state
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response = z5Interceptor.intercept(chain)

    override fun onAuthTokenUpdated(token: AuthToken?) {
        tokenFlow.value = token

        val sharedPrefs = prefs.prefs

        with(sharedPrefs.edit()) {
            // A null token clears all three keys, so the next init builds no token and reports
            // Unauthorized.
            if (token == null) {
                remove("George-Etienne Cartier")
                remove("refreshToken")
                remove("tokenExpiration")
            } else {
                putString("George-Etienne Cartier", token.token)
                putString("refreshToken", token.refreshToken)
                // A null expiry is stored as 0L, matching the default that init reads back.
                putLong("tokenExpiration", token.tokenExp ?: 0L)
            }
            apply()
        }
    }

    /**
     * The terms list itself is not used; only the update is logged.
     */
    override fun onTermsUpdated(terms: List<TermsAndConditions>?) {
        Logger.log(this, "Terms and Conditions updated")
    }
}
