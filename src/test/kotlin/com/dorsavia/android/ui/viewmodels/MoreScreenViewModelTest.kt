/*
 * Drives MoreScreenViewModel under Robolectric with a real ProfileApi session, a stored profile in
 * imperial units and a remote config, then checks its state and the navigation it emits. Each test
 * sends ScreenAction2 values through processUiAction and polls the state flow with awaitState,
 * which idles the main looper between checks because state updates arrive asynchronously. An
 * unconfined collector started in start() appends every navigation event to a list in emission
 * order, and tests read that list. The setup waits for the imperial label and for a directFlow
 * subscriber before any test sends an action.
 */
package com.dorsavia.android.ui.viewmodels

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import app.auth.ProfileApi
import app.browser.AppContextHolder
import app.browser.CoroutineDispatchers
import app.browser.CustomTabsLauncher
import app.navigation.NavigationEvent
import app.navigation.NavigationManager
import app.navigation.Screen
import com.dorsavia.android.FirebaseRemoteConfigImpl
import com.dorsavia.android.R
import com.dorsavia.android.remoteConfig
import com.dorsavia.android.utils.RemoteConfigHolder
import com.dorsavia.android.utils.UnitSystem
import com.dorsavia.auth.AuthState
import com.dorsavia.auth.AuthTestSupport
import com.dorsavia.auth.user.Profile
import com.dorsavia.auth.user.Units
import com.solvafen.core.oauth.OAuthToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.NoBrowser

/**
 * The Robolectric runner supplies Looper, Activity and the application context on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class MoreScreenViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test, so these lateinit fields are set afresh in
     * start() every time.
     */
    private lateinit var auth: AuthTestSupport
    private lateinit var session: ProfileApi
    private lateinit var remoteConfig: FirebaseRemoteConfigImpl
    private lateinit var viewModel: MoreScreenViewModel
    private val navigationManager = NavigationManager()
    /**
     * Filled by the collector started in start(). Tests wait on its size and compare its contents
     * in order.
     */
    private val navigation = mutableListOf<NavigationEvent>()

    @Before
    fun start() {
        // No browser on the test device: the custom tabs warm-up finds no service to bind.
        NoBrowser.install(context)
        auth = AuthTestSupport("http://localhost/")
        // The session shares auth's config, prefs and authDelegate, so a sign-out through the view
        // model can be checked through auth.authDelegate and session.z5Interceptor.
        session = ProfileApi(auth.config, auth.prefs, auth.authDelegate)
        val facade = auth.facade(session)
        // IMPERIAL here is what makes the first state show R.string.imperialMi.
        // unitsAreSavedInTheProfile then switches it to METRIC.
        auth.profileStore.saveProfile(Profile(7, "u7", "ada@example.com", "Ada", "Rider", Units.IMPERIAL, null, null, null))
        remoteConfig = remoteConfig("http://localhost/remoteconfig")
        // With Dispatchers.Unconfined the collector begins running in this thread before the view
        // model exists, so events emitted from then on reach the navigation list.
        CoroutineScope(Dispatchers.Unconfined).launch { navigationManager.eventFlow.collect { navigation += it } }
        viewModel = MoreScreenViewModel(
            MoreScreenInteractors(facade, CustomTabsLauncher(), context, RemoteConfigHolder(remoteConfig)),
            CoroutineDispatchers(), navigationManager,
        )
        // Waits until the stored profile's units reach the state, which also confirms the view
        // model reads the saved profile.
        assertEquals(R.string.imperialMi, awaitState { it.unitMeasurementStringId == R.string.imperialMi }.unitMeasurementStringId)
        // Polls up to 200 times at 20 ms, about 4 s, for a directFlow subscriber. It does not fail
        // if none appears; the setup simply continues.
        repeat(200) { if (viewModel.directFlow.subscriptionCount.value == 0) Thread.sleep(20) }
    }

    /**
     * Each of up to 200 rounds runs pending main-looper work, tests the predicate and sleeps 20
     * ms. After about 4 s it returns the last state without failing, so a caller that needs a
     * guarantee asserts on the result, as the showDebugOption check does.
     */
    private fun awaitState(until: (MoreScreenState) -> Boolean): MoreScreenState {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until(viewModel.state.value)) return viewModel.state.value
            Thread.sleep(20)
        }
        return viewModel.state.value
    }

    /** The rows open about me and connected apps, sign out asks first, and QA users see debug. */
    @Test
    fun rowsOpenTheirScreensAndSignOutAsks() {
        viewModel.processUiAction(ScreenAction2.AccountClickedAction)
        // The predicate ignores the state and waits on the navigation list, while each round still
        // pumps the looper.
        awaitState { navigation.size == 1 }
        viewModel.processUiAction(ScreenAction2.SettingsClickedAction)
        awaitState { navigation.size == 2 }
        // Order matters: the Account click yields AboutMe first, then the Settings click yields
        // ConnectedApps.
        assertEquals(listOf(Screen.AboutMe.data, Screen.ConnectedApps.data),
            navigation.map { (it as NavigationEvent.NavigateToScreen).screenData })

        viewModel.processUiAction(ScreenAction2.LogoutClickedAction)
        awaitState { it.showLogoutDialog }
        // Back while the dialog is open is expected to dismiss it without signing out.
        viewModel.processUiAction(ScreenAction2.BackClickedAction)
        awaitState { !it.showLogoutDialog }

        // The test expects this remote config override to switch showDebugOption on.
        remoteConfig.setOverride("SBC_APP_QA")
        assertTrue(awaitState { it.showDebugOption }.showDebugOption)
    }

    /** The dialog's confirm closes it and ends the session (the service unreachable here: locally). */
    @Test
    fun confirmingSignOutEndsTheSession() {
        // Gives the interceptor a token so that the sign-out below has one to clear.
        session.z5Interceptor.token = OAuthToken("jwt-1", "refresh-1", 0L)
        viewModel.processUiAction(ScreenAction2.LogoutClickedAction)
        awaitState { it.showLogoutDialog }
        viewModel.processUiAction(ScreenAction2.ConfirmSignOut)
        // Both conditions sit in one wait because closing the dialog and changing the auth state
        // can land at different moments.
        awaitState { !it.showLogoutDialog && auth.authDelegate.authStateFlow.value == AuthState.Unauthorized }
        assertEquals(AuthState.Unauthorized, auth.authDelegate.authStateFlow.value)
        assertNull(session.z5Interceptor.token)
    }

    /** Switching units shows them and saves them in the profile for upload. */
    @Test
    fun unitsAreSavedInTheProfile() {
        // Points the process-wide AppContextHolder at the Robolectric application before the
        // preference write.
        AppContextHolder.appContext = context
        // WorkManager stays initialized for the JVM, across test classes.
        runCatching { WorkManager.initialize(context, Configuration.Builder().build()) }
        viewModel.processUiAction(ScreenAction2.WriteUserPreferences(UnitSystem.Metric))
        awaitState { it.unitMeasurementStringId == R.string.metricKm }
        // Checks the profile store, not only the screen state, so the change is kept for upload.
        assertEquals(Units.METRIC, auth.profileStore.profile.value?.units)
    }

    /** A legal link opens its page in the browser. */
    @Test
    fun termsOfUseOpenInTheBrowser() {
        // A real Robolectric activity lets the started intent be read from its shadow.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        viewModel.processUiAction(ScreenAction2.TermsOfUseClickedAction(activity))
        var started: Intent? = null
        // Up to 200 rounds of idle, read and sleep. nextStartedActivity hands each intent out
        // once, so after the first hit started stays set and the remaining rounds do nothing.
        repeat(200) { if (started == null) { shadowOf(Looper.getMainLooper()).idle(); started = shadowOf(activity).nextStartedActivity; Thread.sleep(20) } }
        assertEquals(Intent.ACTION_VIEW, started?.action)
        assertEquals("https://www.bikemaker.example/terms-of-use", started?.dataString)
    }
}
