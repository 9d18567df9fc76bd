/*
 * Starts AuthSdk on AuthTestSupport's config at StandInServer's address and routes analytics
 * events into the support sink. Each test renders a Compose screen in a Robolectric
 * ComponentActivity and drives that screen's view model. It waits on the main looper until the
 * state changes. Checks cover the ScreenViewedEvents recorded and what UsersRepository and
 * ProfileStore report afterwards.
 */
package com.dorsavia.auth

import analytics.event.AnalyticsSession
import analytics.event.CallToAction
import analytics.event.ScreenViewedEvent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import app.property.Property
import com.dorsavia.android.idleMainUntil
import com.dorsavia.auth.ui.AccountViewModel
import com.dorsavia.auth.ui.AuthUiEvent
import com.dorsavia.auth.ui.ResetPasswordViewModel
import com.dorsavia.auth.ui.SignInEvent
import com.dorsavia.auth.ui.SignInFormViewModel
import com.dorsavia.auth.ui.SignUpEvent
import com.dorsavia.auth.ui.composables.CreateAccountScreen
import com.dorsavia.auth.ui.composables.ForgotPasswordScreen
import com.dorsavia.auth.ui.composables.SignInScreen
import com.dorsavia.auth.user.UsersRepository
import com.dorsavia.core.network.NetworkResult
import com.dorsavia.design.theme.ThemeWrapper
import com.solvafen.core.users.RegisterUser
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sdk.KoinApps
import standin.PlayServices
import standin.StandInServer

/** The sign-in screens on the auth SDK's own Koin graph, against the sign-in stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthScreensTest {
    private val server = StandInServer()
    private lateinit var support: AuthTestSupport

    @Before
    fun start() {
        support = AuthTestSupport(server.baseUrl)
        // The sink is set before the SDK starts and before any screen shows, so every screen view
        // is recorded.
        AnalyticsSession.eventSink = support.sink
        AuthSdk.start(RuntimeEnvironment.getApplication(), support.config)
        // The device's Play services (an outside host) answer available.
        PlayServices.install()
    }

    @After
    fun stop() {
        // The sink, the global Koin context and KoinApps.authKoinApp are all cleared, and the
        // server is closed, so this test leaves nothing in those globals.
        AnalyticsSession.eventSink = null
        stopKoin()
        KoinApps.authKoinApp = null
        server.close()
    }

    private fun show(content: @Composable () -> Unit) {
        // setup() drives the activity to resumed. Idling the main looper lets the first
        // composition run before the caller continues.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { ThemeWrapper(content = content) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun awaitUntil(done: () -> Boolean) = idleMainUntil(done)

    /**
     * Registers with the fixed password "Pedal2024", which the sign-in test reuses. last() waits
     * for the repository's final emission.
     */
    private fun register(email: String) = runBlocking {
        val user = RegisterUser().apply { this.email = email; password = "Pedal2024"; firstname = "Ann" }
        AuthSdk.get<UsersRepository>().register(user).last()
    }

    /**
     * Only ScreenViewedEvent values are kept, so other analytics events do not affect the
     * assertions.
     */
    private fun screensViewed() = support.events.filterIsInstance<ScreenViewedEvent>().map { it.screenValue }

    /** The screen picks up its arguments; signing in fetches the profile with the issued token. */
    @Test
    fun signInScreenSignsInAndFetchesTheProfile() {
        register("rider@example.com")
        val viewModel = AuthSdk.get<SignInFormViewModel>()
        // The argument is set after the view model is fetched and before the screen shows. The
        // wait below proves the screen copied its email into the state.
        AuthSdk.get<Property<SignIn>>(named("SignInNavigationArgumentHolder")).value = SignIn("rider@example.com", false)
        show { SignInScreen.Content(viewModel) }
        awaitUntil { viewModel.state.value.email == "rider@example.com" }
        assertEquals(listOf("sign_in"), screensViewed())

        viewModel.processUiAction(SignInEvent.TrySignIn("rider@example.com", "Pedal2024", null))
        // A non-null profile in ProfileStore is the sign that the profile fetch finished.
        awaitUntil { AuthSdk.get<ProfileStore>().profile.value != null }
        assertEquals("rider@example.com", AuthSdk.get<ProfileStore>().profile.value?.email)
    }

    /** The account is registered at the service and sign-in opens with its address. */
    @Test
    fun createAccountScreenRegistersTheAccount() {
        val viewModel = AuthSdk.get<AccountViewModel>()
        show { CreateAccountScreen.Content(viewModel) }
        // On success the sign-in argument holder receives the new address, which the next wait
        // watches.
        viewModel.processUiAction(SignUpEvent.TryCreateAccount("Ada", "Rider", "ada@example.com", "Secret123", null))
        val signIn = AuthSdk.get<Property<SignIn>>(named("SignInNavigationArgumentHolder"))
        awaitUntil { signIn.value.emailAddress == "ada@example.com" }

        assertEquals(listOf("create_account"), screensViewed())
        // The server itself now reports the address as registered.
        assertEquals(NetworkResult.Success(true), runBlocking { AuthSdk.get<UsersRepository>().isEmailRegistered("ada@example.com").last() })
    }

    /** A registered address gets the reset link; an unknown one gets the failure dialog. */
    @Test
    fun forgotPasswordScreenSendsTheResetLink() {
        register("rider@example.com")
        val viewModel = AuthSdk.get<ResetPasswordViewModel>()
        show { ForgotPasswordScreen.Content(viewModel) }
        val reset = CallToAction("resetPassword", "Reset")

        // The unknown address comes first: a dialog appears and sent stays false. Dismiss clears
        // the dialog, so the later check for a dialog only passes on a new one.
        viewModel.processUiAction(AuthUiEvent.CtaClick(reset, "nobody@example.com"))
        awaitUntil { viewModel.state.value.dialogState != null }
        assertTrue(!viewModel.state.value.sent)
        viewModel.processUiAction(AuthUiEvent.Dismiss)
        awaitUntil { viewModel.state.value.dialogState == null }

        viewModel.processUiAction(AuthUiEvent.CtaClick(reset, "rider@example.com"))
        awaitUntil { viewModel.state.value.sent }
        assertEquals(listOf("forgot_password"), screensViewed())
        assertTrue(viewModel.state.value.dialogState != null)
    }
}
