/*
 * Runs the app's user repository, built by AuthTestSupport, against a StandInServer that lives for
 * one test. Each call's flow is reduced to its last emission, the final NetworkResult. The steps
 * run in order: an unknown email, a sign-up, a duplicate sign-up, a wrong and then a right
 * password, and finally two refreshes with one refresh token.
 */
package standin

import com.dorsavia.auth.AuthTestSupport
import com.dorsavia.auth.user.AuthApiException
import com.dorsavia.core.network.NetworkResult
import com.solvafen.core.users.LoginRequest
import com.solvafen.core.users.LoginResponse
import com.solvafen.core.users.RegisterUser
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sign-in host: the app's UsersRepository signs up, signs in and refreshes against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInServiceStandInTest {
    /**
     * JUnit builds a new test instance, and so a new server, for each test method.
     */
    private val server = StandInServer()

    @After
    fun stop() = server.close()

    @Test
    fun signUpSignInAndRefresh() = runBlocking {
        val repository = AuthTestSupport(server.baseUrl).repository
        val user = RegisterUser().apply { email = "rider@example.com"; password = "Pedal2024"; firstname = "Ann" }
        assertEquals(NetworkResult.Success(false), repository.isEmailRegistered(user.email).last())
        assertEquals(NetworkResult.Success(Unit), repository.register(user).last())
        assertEquals(NetworkResult.Success(true), repository.isEmailRegistered(user.email).last())
        // Signing up an email that is already registered gives a Failure.
        assertTrue(repository.register(user).last() is NetworkResult.Failure)

        val wrong = repository.login(LoginRequest(user.email, "nope", "id", "secret")).last()
        assertTrue((wrong as NetworkResult.Failure).error is AuthApiException.InvalidCredentials)
        val signedIn = repository.login(LoginRequest(user.email, user.password, "id", "secret")).last()
        val token = ((signedIn as NetworkResult.Success).value as LoginResponse).oAuthToken

        // The first refresh issues a new access token. Using the same refresh token again then
        // fails.
        val refreshed = repository.refreshToken(user.email, token.refreshToken).last()
        assertTrue(((refreshed as NetworkResult.Success).value as LoginResponse).token != token.token)
        assertTrue(repository.refreshToken(user.email, token.refreshToken).last() is NetworkResult.Failure)
    }
}
