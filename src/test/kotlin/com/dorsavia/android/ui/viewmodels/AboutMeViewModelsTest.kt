/*
 * Drives the About me and Edit about me view models against AuthTestSupport's profile store, which
 * start seeds with one metric profile. Navigation is watched by collecting the shared
 * NavigationManager's events into a list. The helpers poll: awaitState idles the main looper and
 * checks the state up to 200 times with 20 ms sleeps, and awaitCollector waits until something
 * subscribes to the view model's directFlow, so that an action is not sent before it is collected.
 */
package com.dorsavia.android.ui.viewmodels

import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import app.browser.AppContextHolder
import app.browser.CoroutineDispatchers
import app.navigation.NavigationEvent
import app.navigation.NavigationManager
import app.navigation.Screen
import com.dorsavia.android.R
import com.dorsavia.auth.AuthImpl
import com.dorsavia.auth.AuthTestSupport
import app.auth.ProfileApi
import com.dorsavia.auth.user.Gender
import com.dorsavia.auth.user.Profile
import com.dorsavia.auth.user.Units
import com.dorsavia.core.arch.coroutines.CoroutineViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutMeViewModelsTest {
    private lateinit var auth: AuthTestSupport
    private lateinit var facade: AuthImpl
    private val navigationManager = NavigationManager()
    private val navigation = mutableListOf<NavigationEvent>()

    @Before
    fun start() {
        auth = AuthTestSupport("http://localhost/")
        val session = ProfileApi(auth.config, auth.prefs, auth.authDelegate)
        facade = auth.facade(session)
        auth.profileStore.saveProfile(Profile(7, "u7", "ada@example.com", "Ada", "Rider", Units.METRIC, null, 70.9, Gender.FEMALE))
        // Dispatchers.Unconfined starts the collector at once on this thread, so events sent later
        // land in navigation without further scheduling.
        CoroutineScope(Dispatchers.Unconfined).launch { navigationManager.eventFlow.collect { navigation += it } }
    }

    /**
     * Returns the last state either way: after about 200 × 20 ms = 4 s without a match, the
     * caller's assertion gets the unmatched state and fails there.
     */
    private fun <S : Any> CoroutineViewModel<S, *, *, *>.awaitState(until: (S) -> Boolean): S {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until(state.value)) return state.value
            Thread.sleep(20)
        }
        return state.value
    }

    /**
     * Gives up silently after 200 checks, so the following action can then be sent before anything
     * collects it.
     */
    private fun CoroutineViewModel<*, *, *, *>.awaitCollector() =
        repeat(200) { if (directFlow.subscriptionCount.value == 0) Thread.sleep(20) }

    /** About me shows the signed-in profile (weight in whole kilograms), and edit opens the form. */
    @Test
    fun aboutMeShowsProfileAndOpensEdit() {
        val viewModel = AboutMeViewModel(AboutMeInteractors(facade), CoroutineDispatchers(), navigationManager)
        val shown = viewModel.awaitState { it.firstName.isNotEmpty() }
        // The stored weight 70.9 shows as "70", which is truncated to whole kilograms rather than
        // rounded.
        assertEquals(AboutMeScreenState("Ada", "Rider", "ada@example.com", "70", R.string.weightKg, R.string.woman), shown)

        viewModel.awaitCollector()
        viewModel.processUiAction(AboutMeAction.Dismissed)
        viewModel.awaitState { navigation.isNotEmpty() }
        assertEquals(NavigationEvent.NavigateToScreen(Screen.EditAboutMe.data), navigation.single())
    }

    /** A save with a blank name and a bad weight flags both and sends nothing; a valid one is queued for upload. */
    @Test
    fun editAboutMeValidatesThenQueuesTheProfile() {
        val context = RuntimeEnvironment.getApplication()
        AppContextHolder.appContext = context
        // WorkManager stays initialized for the JVM, across test classes.
        runCatching { WorkManager.initialize(context, Configuration.Builder().build()) }
        val viewModel = EditAboutMeViewModel(EditAboutMeInteractors(facade), CoroutineDispatchers(), navigationManager)
        assertEquals("Ada", viewModel.awaitState { it.firstName.isNotEmpty() }.firstName)
        viewModel.awaitCollector()

        // A blank first name (a single space) and a non-numeric weight each set their error flag,
        // while the valid last name does not, and no navigation happens.
        viewModel.processUiAction(EditProfileEvent.SaveEdit(" ", "Rider", "abc", GenderOption.MALE))
        val refused = viewModel.awaitState { it.firstNameErrorState && it.weightErrorState }
        assertFalse(refused.lastNameErrorState)
        assertTrue(navigation.isEmpty())

        viewModel.processUiAction(EditProfileEvent.SaveEdit("Ada", "Lovelace", "80", GenderOption.MALE))
        viewModel.awaitState { navigation.isNotEmpty() }
        assertEquals(NavigationEvent.NavigateBack, navigation.single())
        val saved = auth.profileStore.profile.value!!
        assertEquals(listOf("Lovelace", 80.0, Gender.MALE), listOf(saved.lastName, saved.weight, saved.gender))
        // Exactly one work request is registered under the unique name update_profile.
        assertEquals(1, WorkManager.getInstance(context).getWorkInfosForUniqueWork("update_profile").get().size)
    }
}
