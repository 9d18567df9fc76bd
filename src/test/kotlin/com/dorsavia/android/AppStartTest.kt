package com.dorsavia.android

import analytics.FirebaseEventLogger
import analytics.event.AnalyticsSession
import android.app.Activity
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.work.impl.WorkManagerImpl
import app.browser.AppContextHolder
import com.dorsavia.android.ui.composables.ComposeScreen
import com.dorsavia.android.ui.composables.shared.BottomNavItem
import com.dorsavia.auth.AuthConfig2
import com.dorsavia.auth.AuthSdk
import com.dorsavia.auth.FakeAndroidKeyStore
import com.dorsavia.core.logging.LogTree
import com.dorsavia.turboconnect.UnauthorizedTurboConnectInstance
import com.dorsavia.turboconnect.koin.TurboSDKKoinContextImpl
import com.dorsavia.turboconnect.util.EndpointSettings
import com.solvafen.core.users.LoginRequest
import com.solvafen.core.users.RegisterUser
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import sdk.KoinApps
import standin.MapsEngine
import standin.NoBrowser
import standin.PlayServices
import standin.RefusingSdkGate
import standin.SdkDatabaseInMemory
import standin.StandInServer
import standin.ValidatedNetwork

/**
 * What the test host lacks for the app's start, set before App is created: the stand-ins of stubs/ for the
 * AndroidKeyStore (the sign-in session), SQLCipher's native library (the SDK's database), the SDK's access gate
 * (it refuses every SDK and profile call), Play services' maps engine and Play services' availability.
 */
fun prepareAppStart() {
    FakeAndroidKeyStore.install()
    SdkDatabaseInMemory.install()
    RefusingSdkGate.install()
    MapsEngine.install()
    PlayServices.install()
    forgetWorkManager()
}

/**
 * WorkManager is made once for the JVM (a test before may have made it for its own application): forgotten, the started
 * App makes its own at its first use, from its configuration (App is WorkManager's Configuration.Provider), as in a new process.
 */
fun forgetWorkManager() = listOf("sDelegatedInstance", "sDefaultInstance").forEach {
    WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
}

/** The semantics nodes of [activity]'s window, in the tree's order. */
@OptIn(ExperimentalComposeUiApi::class)
fun semanticsNodes(activity: Activity): List<SemanticsNode> {
    fun root(view: View): RootForTest? = view as? RootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { root(group.getChildAt(it)) } }
    fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
    // Laid out first: Compose lays a changed screen out when the window draws, which the test host does not do.
    return root(activity.window.decorView)?.let { it.measureAndLayoutForTest(); all(it.semanticsOwner.unmergedRootSemanticsNode) } ?: emptyList()
}

fun testTags(activity: Activity) = semanticsNodes(activity).mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }

/**
 * Runs the main looper until [tag] shows, up to 60 s: the first start in a test run loads most of the app's classes, and a
 * loaded machine is slower. The
 * looper's clock moves on with the time waited, so that delayed messages run (the shell's effects wait for the nav graph
 * with `delay`).
 */
fun awaitTag(activity: Activity, tag: String) {
    repeat(3000) {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        if (tag in testTags(activity)) return
        Thread.sleep(20)
    }
    throw AssertionError("no $tag; shown: ${testTags(activity)}")
}

/** Runs the click action of the node tagged [tag] in [activity]'s window, or of the nearest clickable node around it, as a tap does. */
fun tapTag(activity: Activity, tag: String) {
    var node = semanticsNodes(activity).first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
    while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent!!
    node.config[SemanticsActions.OnClick].action!!.invoke()
}

/**
 * The app's start up to MainActivity, with its hosts at [server]: App is created (it injects and runs AppImp.onCreate), on a
 * phone without a browser and online (stubs/host), with animations off, as a device can set them (the shell's spinners never let Robolectric's looper go idle otherwise).
 */
fun startApp(server: StandInServer): App {
    prepareAppStart()
    System.setProperty(EndpointSettings.SERVER_ADDRESS_PROPERTY, server.baseUrl)
    val app = RuntimeEnvironment.getApplication() as App
    NoBrowser.install(app)
    ValidatedNetwork.install(app)
    Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    ComposeScreen.unstickComposeDispatcher()
    return app
}

/** Signs up and in at the stand-in through the sign-in SDK's own repository, as the sign-in screen does. */
fun signIn(email: String, password: String) = runBlocking {
    val users = AuthSdk.getUserSession().usersRepository
    users.register(RegisterUser().apply { this.email = email; this.password = password; firstname = "Ann" }).last()
    val welcome = AuthConfig2.Default()
    users.login(LoginRequest(email, password, welcome.clientId, welcome.clientSecret)).last()
}

fun launchMainActivity(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

/** What [startApp] leaves global: the app's Koin applications (and AppComponent's flag that the sign-in one runs), the log tree, the host setting, the animator scale, the app's WorkManager (its work cancelled). */
fun stopApp(server: StandInServer) {
    Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
    System.clearProperty(EndpointSettings.SERVER_ADDRESS_PROPERTY)
    server.close()
    // The sign-in SDK's global Koin and the bike SDK's own would outlive the test, and so would the log tree that App's start
    // adds (it asks the stopped sign-in graph for the user at each later log line).
    stopKoin()
    KoinApps.authKoinApp = null
    AppComponent::class.java.getDeclaredField("authStarted").apply { isAccessible = true }.setBoolean(null, false)
    TurboSDKKoinContextImpl.stopKoin()
    stopAppScope()
    WorkManagerImpl.getInstance()?.cancelAllWork()
    forgetWorkManager()
}

/** App's scope runs its log flush loop, which would otherwise log into a later test's trees. */
fun stopAppScope() {
    AppImp::class.java.getDeclaredField("scope").apply { isAccessible = true }.let { (it.get(RuntimeEnvironment.getApplication()) as CoroutineScope).cancel() }
    LogTree.treeArray = arrayOf()
}

/**
 * The app's start: the manifest's App injects its fields from AppComponent and runs AppImp.onCreate,
 * then MainActivity (its component, Hilt's view-model factory on DiagnosisStep) shows MainScreen on
 * MainViewModel, whose nav host goes from the spinner to the auth graph's welcome screen without a session,
 * and, signed in at the stand-in, to the Record tab under the four tabs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppStartTest {
    private val server = StandInServer()

    @After
    fun stop() = stopApp(server)

    /** And the app-wide analytics sink is the app's FirebaseEventLogger. */
    @Test
    fun theAppStartsOnTheWelcomeScreenWithoutASession() {
        val app = startApp(server)
        assertTrue(app.injected)
        assertSame(app, AppContextHolder.appContext)
        assertTrue(AnalyticsSession.eventSink is FirebaseEventLogger)
        // The SDK refused the app: its bike stack runs on the refusing instance.
        assertSame(UnauthorizedTurboConnectInstance, com.dorsavia.android.di.TurboConnectProvider.provideTurboConnect())
        val activity = launchMainActivity()
        // The manifest's splash theme hands over to one without the platform's action bar: the screens draw their own.
        assertNull(activity.actionBar)
        awaitTag(activity, "onboarding_welcome_text")
    }

    /** Signed in, the start opens the Record tab (MainViewModel's DismissEffect, sent once as the first result arrives). */
    @Test
    fun aSignedInStartShowsTheFourTabs() {
        startApp(server)
        signIn("rider@example.com", "Pedal2024")
        val activity = launchMainActivity()
        awaitTag(activity, "bottom_nav_Record")
        assertTrue(testTags(activity).containsAll(BottomNavItem.values().map { "bottom_nav_" + it.name }))
        // The Record tab's content: the record screen's stats and map buttons.
        awaitTag(activity, "stat_value")
        assertTrue("record_my_location_button" in testTags(activity))
    }
}
