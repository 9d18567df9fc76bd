/*
 * Tests UsersRepository directly against a MockWebServer. It covers how login answers map to
 * NetworkResult values and AuthApiException types, and how the email check reads its body. It also
 * covers how a fetched profile is stored, and how pending edits and a dropped token change the
 * stored profile. login() enqueues all its responses before calling, so they must be listed in the
 * order the repository makes its requests. WorkManager initialization lasts for the whole JVM,
 * which the edit test allows for with runCatching.
 */
package com.dorsavia.auth

import androidx.work.Configuration
import androidx.work.WorkManager
import app.browser.AppContextHolder
import com.dorsavia.auth.user.AuthApiException
import com.dorsavia.auth.user.Gender
import com.dorsavia.auth.user.Profile
import com.dorsavia.auth.user.Units
import com.dorsavia.core.network.NetworkResult
import com.solvafen.core.users.LoginRequest
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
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
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UsersRepositoryTest {
    private val server = MockWebServer()
    private lateinit var auth: AuthTestSupport

    @Before
    fun start() {
        server.start()
        auth = AuthTestSupport(server)
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Returns only the last emitted result; earlier emissions are not checked.
     */
    private fun login(vararg responses: MockResponse): NetworkResult<*> = runBlocking {
        responses.forEach(server::enqueue)
        auth.repository.login(LoginRequest("rider@example.com", "Secret123", "id", "secret")).last()
    }

    /**
     * Casting anything other than a Failure throws, which fails the test.
     */
    private fun failure(result: NetworkResult<*>) = (result as NetworkResult.Failure).error

    /** The service's answers to a sign-in become the results the sign-in screen shows. */
    @Test
    fun loginMapsTheServiceAnswers() {
        val ok = login(MockResponse().setBody("""{"token":"jwt","refresh":"r1","tokenExp":5}"""))
        assertEquals("jwt", ((ok as NetworkResult.Success).value as com.solvafen.core.users.LoginResponse).token)
        assertEquals("/rest/auth/login", server.takeRequest().path)

        // A 200 whose token is blank counts as a failure, not a success.
        assertTrue(failure(login(MockResponse().setBody("""{"token":" "}"""))) is AuthApiException.MissingJwt)
        // Which exception a 401 produces depends on the error code in its body.
        assertTrue(
            failure(login(MockResponse().setResponseCode(401).setBody("""{"errors":[{"code":401102}]}""")))
                is AuthApiException.InvalidCredentials
        )
        // An address not yet verified is sent the confirmation e-mail again.
        val notVerified = failure(
            login(MockResponse().setResponseCode(401).setBody("""{"errors":[{"code":403201}]}"""), MockResponse())
        )
        assertEquals("rider@example.com", (notVerified as AuthApiException.EmailNotVerified).email)
        // Discards the blank-token, invalid-credentials and unverified login requests so the next
        // one taken is the reconfirm.
        repeat(3) { server.takeRequest() }
        // Waits up to five seconds for the reconfirm request instead of expecting it to have
        // arrived before login() returned.
        assertEquals("/rest/auth/reconfirm?email=rider%40example.com", server.takeRequest(5, TimeUnit.SECONDS)?.path)
        // A 401 whose body is not JSON becomes a GenericError with a fixed code.
        val unreadable = failure(login(MockResponse().setResponseCode(401).setBody("not json")))
        assertEquals(999101, (unreadable as AuthApiException.GenericError).code)
        // An HTTP status of 998 maps to Maintenance.
        assertTrue(failure(login(MockResponse().setResponseCode(998))) is AuthApiException.Maintenance)
    }

    /** Whether an address has an account decides between sign-in and sign-up. */
    @Test
    fun emailCheckReadsTrueFalseAndErrors() = runBlocking {
        server.enqueue(MockResponse().setBody("true"))
        assertEquals(NetworkResult.Success(true), auth.repository.isEmailRegistered("a@b.co").last())
        assertEquals("/rest/auth/exists?email=a%40b.co", server.takeRequest().path)
        server.enqueue(MockResponse().setBody("false"))
        assertEquals(NetworkResult.Success(false), auth.repository.isEmailRegistered("a@b.co").last())
        // A 204 has no body to read as true or false, and it becomes Unknown with code -1.
        server.enqueue(MockResponse().setResponseCode(204))
        assertEquals(-1, (failure(auth.repository.isEmailRegistered("a@b.co").last()) as AuthApiException.Unknown).code)
        // Other HTTP errors keep their status as the exception code.
        server.enqueue(MockResponse().setResponseCode(500))
        assertEquals(500, (failure(auth.repository.isEmailRegistered("a@b.co").last()) as AuthApiException).code)
    }

    /** The fetched profile replaces the stored one, with the weight kept within 0..999. */
    @Test
    fun fetchedProfileIsStoredClamped() = runBlocking {
        // The weight 1200.5 is above the range, so it is stored as 999.0.
        server.enqueue(
            MockResponse().setBody(
                """{"id":7,"uuid":"u7","email":"rider@example.com","firstName":"Ada","lastName":"B",
                   "units":"IMPERIAL","height":180.0,"weight":1200.5,"gender":"FEMALE"}"""
            )
        )
        auth.repository.fetchUserProfile()
        val profile = auth.profileStore.profile.value!!
        assertEquals(999.0, profile.weight!!, 0.0)
        assertEquals(Units.IMPERIAL, profile.units)
        assertEquals(Gender.FEMALE, profile.gender)
        assertEquals(Units.IMPERIAL, auth.repository.units.first())

        // A failed fetch leaves the previously stored profile unchanged.
        server.enqueue(MockResponse().setResponseCode(500))
        auth.repository.fetchUserProfile()
        assertEquals(profile, auth.profileStore.profile.value)
    }

    /** Two edits before the upload both survive a fetch that still returns the pre-edit profile. */
    @Test
    fun aSecondEditSurvivesAFetchOfTheOldProfile() = runBlocking {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication()
        // WorkManager stays initialized for the JVM, across test classes.
        runCatching { WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build()) }
        // The stored first name is A, the same as the fetch below returns, so only the pending
        // edits can change it.
        auth.profileStore.saveProfile(Profile(3, "u3", "r@x.io", "A", "B", null, null, null, null))
        auth.repository.enqueueProfileUpdate(firstName = "First")
        auth.repository.enqueueProfileUpdate(firstName = "Second")
        server.enqueue(MockResponse().setBody("""{"id":3,"uuid":"u3","email":"r@x.io","firstName":"A","lastName":"B"}"""))
        // The fetch returns the old first name A, and the later pending edit, Second, ends up on
        // top.
        auth.repository.fetchUserProfile()
        assertEquals("Second", auth.profileStore.profile.value!!.firstName)
    }

    /** Sign-out: a dropped token clears the stored profile, so no one is signed in. */
    @Test
    fun droppedTokenClearsTheProfile() {
        auth.profileStore.saveProfile(
            com.dorsavia.auth.user.Profile(3, "u3", "r@x.io", "A", "B", null, null, null, null)
        )
        // A null token signs the user out, which clears the stored profile and sets the state to
        // Unauthorized.
        auth.authDelegate.onAuthTokenUpdated(null)
        assertNull(auth.profileStore.profile.value)
        assertEquals(AuthState.Unauthorized, auth.authDelegate.authStateFlow.value)
    }
}
