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
 * The app's start (J1.1): the manifest's App injects its fields from AppComponent and runs AppImp.onCreate.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppStartTest {
    // The app's Koin applications (the sign-in SDK's global one, the bike SDK's own) would outlive the test, and so
    // would the log tree that App's start adds (it asks the stopped sign-in graph for the user at each later line).
    @After
    fun stop() {
        stopKoin()
        KoinApps.authKoinApp = null
        TurboSDKKoinContextImpl.stopKoin()
        LogTree.treeArray = arrayOf()
    }

    @Test
    fun appStarts() {
        prepareAppStart()
        val app = RuntimeEnvironment.getApplication() as App
        assertTrue(app.injected)
        assertSame(app, AppContextHolder.appContext)
        assertTrue(AnalyticsSession.eventSink is FirebaseEventLogger)
        // The SDK refused the app: its bike stack runs on the refusing instance.
        assertSame(UnauthorizedTurboConnectInstance, com.dorsavia.android.di.TurboConnectProvider.provideTurboConnect())

    }
}
