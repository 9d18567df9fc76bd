/*
 * Runs the sign-in and create-account interactors end to end against a MockWebServer and collects
 * every result each flow emits into a list. Sign-in first asks whether the address is registered,
 * then logs in, then fetches the profile. Sign-up asks the same question and registers only when
 * the address is free. Each test enqueues the answers in that call order. The final
 * server.requestCount checks that form errors stopped before any request. Play services are
 * installed in init, before playServices is created.
 */
package com.dorsavia.auth

import com.dorsavia.auth.ui.CreateAccountInteractors
import com.dorsavia.auth.ui.CreateAccountResult
import com.dorsavia.auth.ui.SignInEvent
import com.dorsavia.auth.ui.SignInInteractors
import com.dorsavia.auth.ui.SignInResult
import com.dorsavia.auth.ui.SignUpEvent
import com.dorsavia.auth.user.AuthApiException
import com.dorsavia.auth.util.CreateAccountSucceededEvent
import com.dorsavia.auth.util.FormValidationError
import com.dorsavia.auth.util.SigninSucceededEvent
import com.dorsavia.core.android.PlayServicesCheckerImpl
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.PlayServices

@RunWith(RobolectricTestRunner::class)
class SignInAndSignUpTest {
    private val server = MockWebServer()
    private lateinit var auth: AuthTestSupport
    // The phone's Play services answer available (their stand-in, before the checker takes GoogleApiAvailability's instance).
    init { PlayServices.install() }
    private val playServices = PlayServicesCheckerImpl(RuntimeEnvironment.getApplication())

    @Before
    fun start() {
        server.start()
        auth = AuthTestSupport(server)
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Builds new interactors with a new LoginStateHolder for each call and blocks until the flow
     * completes. It returns every emitted result, and tests mostly check the last one.
     */
    private fun signIn(email: String, password: String) = runBlocking {
        SignInInteractors(auth.repository, playServices, auth.config, LoginStateHolder())
            .processAction(SignInEvent.TrySignIn(email, password, null)).toList()
    }

    /**
     * Every sign-up in this class uses Rider as the last name.
     */
    private fun signUp(first: String, email: String, password: String) = runBlocking {
        CreateAccountInteractors(playServices, auth.repository, auth.config)
            .processAction(SignUpEvent.TryCreateAccount(first, "Rider", email, password, null)).toList()
    }

    /** A registered address signs in and its profile is fetched; form errors send nothing. */
    @Test
    fun signInChain() {
        // Three answers for the three calls of one sign-in, in order: the exists check, the login
        // token and the profile.
        server.enqueue(MockResponse().setBody("true"))
        server.enqueue(MockResponse().setBody("""{"token":"jwt","refresh":"r","tokenExp":1}"""))
        server.enqueue(MockResponse().setBody("""{"id":1,"uuid":"u1","email":"rider@example.com","firstName":"A","lastName":"B"}"""))
        // The spaces around the address are trimmed before the exists request, as its expected
        // path shows.
        assertEquals(SignInResult.SignedIn, signIn(" rider@example.com ", "pw").last())
        assertEquals(listOf("/rest/auth/exists?email=rider%40example.com", "/rest/auth/login", "/rest/users"),
            List(3) { server.takeRequest().path })
        assertEquals("u1", auth.profileStore.profile.value?.uuid)
        assertTrue(SigninSucceededEvent.INSTANCE in auth.events)

        // An unregistered address makes only the exists request. It answers false, and the flow
        // ends in an Unregistered failure.
        server.enqueue(MockResponse().setBody("false"))
        assertTrue((signIn("new@example.com", "pw").last() as SignInResult.LoginFailure).error is AuthApiException.Unregistered)

        // With both fields bad, the flow emits two failures, email first and password second, and
        // sends nothing.
        val invalid = signIn("not-an-email", "").map { (it as SignInResult.LoginFailure).error }
        assertEquals(FormValidationError.EmailInvalid, (invalid[0] as AuthApiException.InvalidEmail).error)
        assertEquals(FormValidationError.PasswordInvalid, (invalid[1] as AuthApiException.InvalidPassword).error)
        // Three requests come from the first sign-in and one from the unregistered check; the
        // invalid form added none.
        assertEquals(4, server.requestCount)
    }

    /** A new address is registered; a taken one or a weak password stops before the request. */
    @Test
    fun createAccountChain() {
        // The first sign-up makes three requests, the last answered with 401, and still ends in
        // Completed. The total of four at the end counts all three.
        server.enqueue(MockResponse().setBody("false"))
        server.enqueue(MockResponse().setResponseCode(200))
        server.enqueue(MockResponse().setResponseCode(401))
        assertEquals(CreateAccountResult.Completed, signUp("Ada", "ada@example.com", "Secret123").last())
        // Discards the exists check, so the next request taken is the register call.
        server.takeRequest()
        assertEquals("/rest/auth/register", server.takeRequest().path)
        assertTrue(CreateAccountSucceededEvent.INSTANCE in auth.events)

        // For an address already registered, the exists check answers true and the flow fails with
        // that address without registering.
        server.enqueue(MockResponse().setBody("true"))
        val taken = signUp("Ada", "ada@example.com", "Secret123").last() as CreateAccountResult.CreateAccountFailure
        assertEquals("ada@example.com", (taken.error as AuthApiException.EmailAlreadyRegistered).email)

        // A blank first name and a short password fail validation in one single emission. The
        // address itself passes, and nothing is sent.
        val invalid = signUp(" ", "ada@example.com", "short").single() as CreateAccountResult.ValidationFailed
        assertEquals(FormValidationError.FirstNameRequired, invalid.firstNameError)
        assertEquals(FormValidationError.PasswordComplexityNotMet, invalid.passwordError)
        assertEquals(FormValidationError.None, invalid.emailError)
        // Three requests come from the first sign-up and one from the taken-address check.
        assertEquals(4, server.requestCount)
    }
}
