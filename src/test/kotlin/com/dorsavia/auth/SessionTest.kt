/*
 * Checks the signed-in session kept by ProfileApi and AuthDelegate. The token survives a rebuild
 * from the same encrypted prefs, a 401 seen by TokenAuthInterceptor ends the session, and a
 * refresh swaps the stored tokens. A failed sign-out still signs the user out locally. Every test
 * starts signed in, because start() saves a profile and sets a token before any test code runs.
 * authImpl() builds the sign-in facade around this same session, so changes made through the
 * facade show on [session] and on the shared profile store.
 */
package com.dorsavia.auth

import app.auth.ProfileApi
import app.auth.TokenAuthInterceptor
import com.dorsavia.auth.user.Profile
import com.dorsavia.auth.util.AuthErrorEvent
import com.dorsavia.auth.util.SignOutAnalyticsEvent
import com.solvafen.core.oauth.OAuthToken
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionTest {
    private val server = MockWebServer()
    private lateinit var auth: AuthTestSupport
    private lateinit var session: ProfileApi

    @Before
    fun start() {
        server.start()
        auth = AuthTestSupport(server)
        session = ProfileApi(auth.config, auth.prefs, auth.authDelegate)
        auth.profileStore.saveProfile(Profile(3, "u3", "rider@example.com", "A", "B", null, null, null, null))
        // Setting this token also stores it, and tokenIsKeptAcrossStarts reads it back from there.
        session.z5Interceptor.token = OAuthToken("jwt", "refresh-1", 10L)
    }

    @After
    fun stop() = server.shutdown()

    private fun authImpl() = auth.facade(session)

    /** The session token outlives the process: a new session reads it back from the encrypted prefs. */
    @Test
    fun tokenIsKeptAcrossStarts() {
        // A new ProfileApi and AuthDelegate over the same prefs and profile store act as a
        // relaunched app.
        val restarted = ProfileApi(auth.config, auth.prefs, AuthDelegate(auth.profileStore))
        assertEquals("jwt", restarted.z5Interceptor.token?.token)
        assertEquals("refresh-1", restarted.z5Interceptor.token?.refreshToken)
        assertEquals(AuthState.Authorized, auth.authDelegate.authStateFlow.value)
    }

    /** A 401 while signed in drops the token and reports it once; without a token nothing is reported. */
    @Test
    fun unauthorizedAnswerEndsTheSession() {
        // Only the interceptor under test is added, so each 401 reaches it directly.
        val client = OkHttpClient.Builder().addInterceptor(TokenAuthInterceptor(auth.config, session)).build()
        fun call() = client.newCall(Request.Builder().url(server.url("/rest/users")).build()).execute().close()
        // Two 401s are queued. The first ends the session, and the second arrives with no token
        // and must not add another event.
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setResponseCode(401))
        call()
        assertNull(session.z5Interceptor.token)
        assertEquals(AuthState.Unauthorized, auth.authDelegate.authStateFlow.value)
        assertNull(auth.profileStore.profile.value)
        call()
        // Exactly one AuthErrorEvent shows that the second 401 was not reported.
        assertEquals(listOf(AuthErrorEvent.CognitoAuthErrorEvent.INSTANCE), auth.events.filterIsInstance<AuthErrorEvent>())
    }

    /** The refresh trades the stored refresh token for a new token, which the session keeps. */
    @Test
    fun tokenRefresh() {
        server.enqueue(MockResponse().setBody("""{"token":"jwt-2","refresh":"refresh-2","tokenExp":20}"""))
        assertEquals("jwt-2", authImpl().performTokenRefresh())
        // The refresh request is form-encoded, and the part after the first & carries the refresh
        // token saved in start().
        assertEquals("refresh_token=refresh-1", server.takeRequest().body.readUtf8().substringAfter('&'))
        assertEquals("refresh-2", session.z5Interceptor.token?.refreshToken)

        // A refused refresh returns an empty string and keeps the token from the previous refresh.
        server.enqueue(MockResponse().setResponseCode(401))
        assertEquals("", authImpl().performTokenRefresh())
        assertEquals("jwt-2", session.z5Interceptor.token?.token)
    }

    /** A failed sign-out call still signs the user out locally and reports the code. */
    @Test
    fun logoutFailureSignsOutLocally() = runBlocking {
        // The sign-out call gets a 500. The session still ends, and the code 500 goes into the
        // analytics event.
        server.enqueue(MockResponse().setResponseCode(500))
        authImpl().logout()
        assertNull(session.z5Interceptor.token)
        assertEquals(AuthState.Unauthorized, authImpl().authState)
        assertTrue(SignOutAnalyticsEvent(500) in auth.events)
    }
}
