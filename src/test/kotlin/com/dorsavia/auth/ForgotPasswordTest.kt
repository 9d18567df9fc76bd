/*
 * Runs ResetPasswordViewModel through a whole forgot-password flow under Robolectric. An invalid
 * address is rejected locally. A valid one sends a single reset request to the MockWebServer and
 * records the success event. Dismissing the result dialog then hands the address back to the
 * sign-in arguments. The view model's results arrive through the main looper, so awaitState drains
 * that looper and polls the state until a condition holds. start() creates a new server and
 * AuthTestSupport for each test, and stop() shuts the server down.
 */
package com.dorsavia.auth

import analytics.event.CallToAction
import android.os.Looper
import app.browser.CoroutineDispatchers
import com.dorsavia.auth.compose.OnBoardingNavigator
import com.dorsavia.auth.compose.OnboardingScreen
import com.dorsavia.auth.ui.AccountState
import com.dorsavia.auth.ui.AuthUiEvent
import com.dorsavia.auth.ui.ResetPasswordViewModel
import com.dorsavia.auth.ui.ViewState
import com.dorsavia.auth.util.ForgotPasswordSucceededEvent
import com.dorsavia.auth.util.FormValidationError
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ForgotPasswordTest {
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
     * Polls at most 200 times about 20 ms apart, which is roughly four seconds. On timeout it
     * returns the last state instead of failing, and the caller's assertion reports the mismatch.
     */
    private fun ResetPasswordViewModel.awaitState(until: (ViewState) -> Boolean): ViewState {
        repeat(200) {
            // Queued main-looper tasks run only when the looper is idled here, so each check first
            // drains them.
            shadowOf(Looper.getMainLooper()).idle()
            if (until(state.value)) return state.value
            Thread.sleep(20)
        }
        return state.value
    }

    /** A valid email asks for the reset link, and closing the answer returns to sign-in. */
    @Test
    fun resetLinkThenBackToSignIn() {
        val signInArguments = LoginStateHolder()
        // The forgot-password screen starts from the address in its arguments, which the first
        // assertion checks.
        val forgotArguments = AuthStateHolder().apply { state = ForgotPassword("ada@example.com") }
        val viewModel = ResetPasswordViewModel(
            OnBoardingNavigator(OnboardingScreen(auth.config)), signInArguments, forgotArguments,
            AccountState(auth.repository, auth.sink), CoroutineDispatchers()
        )
        assertEquals("ada@example.com", viewModel.state.value.email)
        // Results sent before the state collects them would be dropped, so wait for the collector.
        repeat(200) { if (viewModel.directFlow.subscriptionCount.value == 0) Thread.sleep(20) }

        // The typed text is not an address, so validation fails before any request, and no
        // response is enqueued for it.
        viewModel.processUiAction(AuthUiEvent.CtaClick(CallToAction("resetPassword", "Reset"), "not an email"))
        assertEquals(FormValidationError.EmailInvalid, viewModel.awaitState { it.emailError != FormValidationError.None }.emailError)

        // An empty 200 is enough for the reset call. The expected path shows the address
        // URL-encoded, with @ sent as %40.
        server.enqueue(MockResponse().setResponseCode(200))
        viewModel.processUiAction(AuthUiEvent.CtaClick(CallToAction("resetPassword", "Reset"), "ada@example.com"))
        assertTrue(viewModel.awaitState { it.dialogState != null }.sent)
        assertEquals("/rest/auth/reset?email=ada%40example.com", server.takeRequest().path)
        assertTrue(ForgotPasswordSucceededEvent.INSTANCE in auth.events)

        // Dismiss closes the dialog and fills the sign-in arguments with the address and true.
        viewModel.processUiAction(AuthUiEvent.Dismiss)
        viewModel.awaitState { it.dialogState == null }
        assertEquals(SignIn("ada@example.com", true), signInArguments.state)
        // One request in total shows that the invalid attempt never reached the server.
        assertEquals(1, server.requestCount)
    }
}
