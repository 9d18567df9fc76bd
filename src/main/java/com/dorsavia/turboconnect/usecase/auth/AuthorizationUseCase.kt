/*
 * Decides whether the SDK holds a usable authorization token, and fetches a new one when it does
 * not. A stored JWT passes only if its SHA256withRSA signature verifies against an RSA public key
 * read once at construction, and isExpired reports it as still live. isAuthenticated drives the
 * flow: it checks the stored token, starts a background fetch when needed and, as a last resort,
 * blocks on a fetch. Every fetch goes through a mutex-guarded loader that rechecks the token
 * first, then saves the new token and loads downloaded access policies, or loads cached ones.
 */
package com.dorsavia.turboconnect.usecase.auth

import com.dorsavia.turboconnect.auth.Authenticator
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Success
import com.dorsavia.turboconnect.repository.SDKTokenRepository
import com.dorsavia.turboconnect.repository.datasource.local.TokenLocalDataSource
import java.io.InputStream
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import com.auth0.android.jwt.JWT
import com.auth0.android.jwt.DecodeException
import kotlin.text.Charsets.UTF_8
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex

internal class AuthorizationUseCase(
    val jwtPublicKeyFile: String,
    val inputStreamFactory: (filePath: String) -> InputStream,
    val sdkTokenRepository: SDKTokenRepository,
    val dispatchers: DispatcherProvider,
    val accessPolicyUseCase: AccessPolicyUseCase
) : Authenticator {

    /**
     * Built during construction, so an unreadable or malformed key file makes creating the
     * instance fail.
     */
    private val publicKey = initPublicKey()
    private val mutex = Mutex()

    /**
     * The mutex serializes loads, so a caller that waited behind another load finds the token it
     * saved and returns early. The return inside run leaves the whole function, and finally still
     * unlocks.
     */
    private suspend fun loadAuthorizationToken(): Unit = mutex.lock().run {
        try {
            if (isTokenValid(token = sdkTokenRepository.localToken)) {
                return
            }

            sdkTokenRepository.requestAuthorization().apply {
                when (this) {
                    is Success -> {
                        sdkTokenRepository.saveToken(data.token, data.appName)
                        accessPolicyUseCase.loadDownloadedAccessPolicies(data.accessPolicies)
                    }
                    is Failure -> {
                        // On failure the stored token is left as it was.
                        accessPolicyUseCase.loadCachedAccessPolicies()
                        Log.e("Failed to load authorization token! $localizedMessage")
                    }
                }
            }
        } finally {
            mutex.unlock()
        }
    }

    @Throws(SignatureException::class)
    fun verifySignature(jwt: JWT): Boolean {
        val signature = Signature.getInstance("SHA256withRSA")
        signature.initVerify(publicKey)
        // The signed input is the token text without its last segment: for h.p.s it is h.p.
        signature.update(jwt.toString().replace("." + jwt.signature, "").toByteArray(UTF_8))

        // JWT segments are base64url, so the URL-safe decoder is needed.
        val decoded = Base64.getUrlDecoder().decode(jwt.signature)
        return signature.verify(decoded)
    }

    fun isTokenValid(leeway: Long = DEFAULT_LEEWAY_MILLIS, token: String?): Boolean {
        if (token == null) {
            return false
        }
        try {
            val jwt = JWT(token)
            return verifySignature(jwt) && isExpired(jwt, leeway)
        } catch (e: DecodeException) {
            Log.e(e)
        } catch (e: SignatureException) {
            Log.e(e)
        }
        return false
    }

    fun initPublicKey(): PublicKey {
        val encoded: ByteArray = inputStreamFactory.invoke(jwtPublicKeyFile).bufferedReader(UTF_8).use {
            // Newlines are stripped so a key wrapped over several lines decodes as one string; the
            // file must hold bare base64 of an X.509-encoded key.
            val text = it.readText().replace("\n", "")
            return@use Base64.getDecoder().decode(text)
        }
        val pubKeySpec = X509EncodedKeySpec(encoded)
        val keyFactory = KeyFactory.getInstance("RSA")
        return keyFactory.generatePublic(pubKeySpec)
    }

    @Throws(InterruptedException::class)
    override fun isAuthenticated(): Boolean {
        if (sdkTokenRepository.isFirstRun()) {
            // On first run the caller is let through at once while the token loads in the
            // background.
            dispatchers.io.launch { loadAuthorizationToken() }
            return true
        }

        if (!isTokenValid(token = sdkTokenRepository.localToken)) {
            dispatchers.io.launch { loadAuthorizationToken() }
        }

        // Tries the strict check, then the looser TokenLocalDataSource.LEEWAY, and only then
        // blocks the caller. The blocking load waits on the mutex behind any launched load, then
        // returns early if that load already saved a valid token.
        return isTokenValid(token = sdkTokenRepository.localToken)
                || isTokenValid(leeway = TokenLocalDataSource.LEEWAY, token = sdkTokenRepository.localToken)
                || runBlocking(dispatchers.io) {
            Log.w("Authorizing the SDK synchronously (should happen in very rare cases)!")
            loadAuthorizationToken()
            isTokenValid(token = sdkTokenRepository.localToken)
        }
    }

    companion object {
        private const val DEFAULT_LEEWAY_MILLIS: Long = 0L

        /**
         * Returns true while the token has not expired.
         */
        @JvmStatic
        fun isExpired(jwt: JWT, leeway: Long): Boolean {
            return when (
                jwt.expiresAt?.after(jwt.issuedAt) == true
            ) {
                // When expiresAt is missing or not later than issuedAt, the issue time in
                // milliseconds (0 if absent) plus the leeway is passed as the leeway instead.
                false -> !jwt.isExpired((jwt.issuedAt?.time ?: 0L) + leeway)
                else -> !jwt.isExpired(leeway)
            }
        }
    }
}
