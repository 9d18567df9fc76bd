package com.dorsavia.android

import analytics.FirebaseEventLogger
import analytics.event.AnalyticsSession
import android.content.ContextWrapper
import androidx.room.Room
import androidx.room.RoomDatabase
import app.browser.AppContextHolder
import com.dorsavia.auth.FakeAndroidKeyStore
import com.dorsavia.turboconnect.UnauthorizedTurboConnectInstance
import com.dorsavia.turboconnect.auth.AccessPolicyAuthenticator
import com.dorsavia.turboconnect.auth.Authenticator
import com.dorsavia.turboconnect.auth.AuthorizationManager
import com.dorsavia.turboconnect.db.SDKDatabase
import com.dorsavia.turboconnect.security.SecurityAspect
import com.dorsavia.turboconnect.util.SingletonHolder
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import sdk.KoinApps
import com.dorsavia.turboconnect.koin.TurboSDKKoinContextImpl
import org.koin.core.context.stopKoin
import com.dorsavia.core.logging.LogTree
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dorsavia.android.ui.composables.ComposeScreen
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * What the test host lacks for the app's start, set before App is created: the AndroidKeyStore (the
 * sign-in session), SQLCipher's native library (the SDK's database, in memory here: it needs no context
 * before the app exists) and the SDK's token-signing public key, without which the SDK's access gate
 * can't be built: the gate given to SecurityAspect refuses every SDK and profile call, as the SDK's
 * own gate does with nobody signed in and no SDK token, and leaves unnamed access policies open.
 */
fun prepareAppStart() {
    FakeAndroidKeyStore.install()
    val sdkDatabase = Room.inMemoryDatabaseBuilder(ContextWrapper(null), SDKDatabase::class.java)
        .setJournalMode(RoomDatabase.JournalMode.TRUNCATE).build()
    SingletonHolder::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(SDKDatabase, sdkDatabase)
    val refuses = object : Authenticator {
        override fun isAuthenticated() = false
    }
    val gate = AuthorizationManager(refuses, refuses, object : AccessPolicyAuthenticator {
        override fun isAllowed(policy: com.dorsavia.turboconnect.model.auth.Policy?) = true
    })
    val aspect = SecurityAspect::class.java.getMethod("aspectOf").invoke(null)
    SecurityAspect::class.java.getDeclaredField("authorizationManager\$delegate").apply { isAccessible = true }.set(aspect, lazyOf(gate))
}

/**
 * The app's start (J1.1): the manifest's App injects its fields from AppComponent and runs AppImp.onCreate,
 * then MainActivity (its component, Hilt's view-model factory on DiagnosisStep) shows MainScreen on
 * MainViewModel, whose nav host goes from the spinner to the auth graph's welcome screen without a session.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppStartTest {
    // The app's Koin applications (the sign-in SDK's global one, the bike SDK's own) would outlive the test, and so
    // would the log tree that App's start adds (it asks the stopped sign-in graph for the user at each later line).
    @After
    fun stop() {
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
        stopKoin()
        KoinApps.authKoinApp = null
        TurboSDKKoinContextImpl.stopKoin()
        LogTree.treeArray = arrayOf()
    }

    @Test
    fun theAppStartsOnTheWelcomeScreenWithoutASession() {
        prepareAppStart()
        val app = RuntimeEnvironment.getApplication() as App
        assertTrue(app.injected)
        assertSame(app, AppContextHolder.appContext)
        assertTrue(AnalyticsSession.eventSink is FirebaseEventLogger)
        // The SDK refused the app: its bike stack runs on the refusing instance.
        assertSame(UnauthorizedTurboConnectInstance, com.dorsavia.android.di.TurboConnectProvider.provideTurboConnect())

        // Animations off, as a device can set them: the shell's spinners never let Robolectric's looper go idle otherwise.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        ComposeScreen.unstickComposeDispatcher()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun tags(): List<String> {
            fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
            val root = (activity.window.decorView as ViewGroup).let { findRoot(it) } ?: return emptyList()
            return all(root.semanticsOwner.unmergedRootSemanticsNode).mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }
        }
        // Up to 60 s: the first start in a test run loads most of the app's classes, and a loaded machine is slower.
        repeat(3000) {
            ShadowLooper.idleMainLooper()
            if ("onboarding_welcome_text" in tags()) return
            Thread.sleep(20)
        }
        throw AssertionError("no welcome screen; shown: ${tags()}")
    }

    private fun findRoot(view: View): RootForTest? = view as? RootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) } }
}
