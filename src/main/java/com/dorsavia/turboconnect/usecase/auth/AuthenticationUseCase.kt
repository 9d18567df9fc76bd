package com.dorsavia.turboconnect.usecase.auth

import com.dorsavia.turboconnect.auth.Authenticator
import com.dorsavia.turboconnect.auth.TokenAuthenticator
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.db.entity.AccessToken
import com.dorsavia.turboconnect.db.entity.getValidToken
import com.dorsavia.turboconnect.db.entity.isValid
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.auth.UserCredentials
import com.dorsavia.turboconnect.repository.UserRepository
import com.auth0.android.jwt.JWT
import com.auth0.android.jwt.DecodeException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class AuthenticationUseCase(
    private val tokenAuthenticator: TokenAuthenticator,
    private val dispatchers: DispatcherProvider,
    private val userRepository: UserRepository
) : Authenticator {

    private val mutex = Mutex()

    init {
        // The listener only launches work, so registration runs on the io dispatcher and does not
        // take the mutex.
        tokenAuthenticator.registerAuthenticationListener { token ->
            dispatchers.io.launch {
                registerToken(token)
            }
        }
    }

    override fun isAuthenticated(): Boolean = userRepository.currentUser?.token?.isValid() ?: false

    // Returns null if no token is available
    suspend fun getToken(): AccessToken? = mutex.withLock {
        // Return the existing token w/o checking for validity.
        userRepository.currentUser?.token
    }

    // Ends the current session when the token is missing, expired or unreadable.
    private suspend fun registerToken(token: String?) {
        val accessToken = token
            ?.let { value ->
                try {
                    // Tokens that fail isExpired(60) are treated as unusable, so a nearly expired
                    // token also ends the session.
                    JWT(value).takeUnless { it.isExpired(60) }
                } catch (e: DecodeException) {
                    Log.e(e)
                    null
                }
            }
            ?.let { processNewToken(it) }

        // Covers a null token, an expired or unparsable one alike.
        if (accessToken == null) {
            invalidateCurrentSession()
        }
    }

    // Returns null if no token is available. Otherwise, we must request a new
    // one to continue.
    private suspend fun refreshToken(blockInvalidateToken: Boolean): AccessToken? {
        // When forced, a still-valid stored token is skipped and the authenticator is asked for a
        // new one.
        if (!blockInvalidateToken) {
            // Reuse the current valid token, if any.
            userRepository.currentUser?.getValidToken()?.let { return it }
        }

        return tokenAuthenticator.refreshToken()
            ?.let { token ->
                try {
                    JWT(token).takeUnless { it.isExpired(60) }
                } catch (e: DecodeException) {
                    Log.e(e)
                    null
                }
            }
            ?.let {
                processNewToken(it)
                    .also { Log.d("Token refreshed") }
            }
            ?: run {
                // No usable token: end the current session.
                invalidateCurrentSession()
                null
            }
    }

    // Forces a refresh unless another caller already holds the lock.
    suspend fun safeRefreshToken(): AccessToken? {
        // The flag is read before waiting on the lock: a caller that finds it free forces a
        // network refresh, while one that queued behind another refresh first reuses the valid
        // token that refresh may have stored.
        val blockInvalidateToken = !mutex.isLocked

        return mutex.withLock {
            refreshToken(blockInvalidateToken)
        }
    }

    private suspend fun invalidateCurrentSession() {
        userRepository.logout()
    }

    private suspend fun processNewToken(newToken: JWT): AccessToken {
        val email = newToken.getClaim("email").asString().orEmpty()
        val token = newToken.toAccessToken()

        val currentUser = userRepository.currentUser

        // A token whose email claim differs from the stored user replaces that user entirely; a
        // missing claim compares as an empty string.
        if (email == currentUser?.email) {
            // Update token on current user record in database
            userRepository.refreshToken(token)
        } else {
            // Create new user
            invalidateCurrentSession()
            userRepository.login(UserCredentials(email, token))
        }

        return token
    }
}
