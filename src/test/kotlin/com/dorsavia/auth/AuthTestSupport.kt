/*
 * Builds one object graph for the sign-in tests and points all of it at one local server. A
 * Retrofit client targets the given base URL, and an analytics sink records every event into
 * [events]. The init block then builds the encrypted prefs, the profile store, the auth delegate
 * and the users repository, each from the ones before it. Each test class creates this after
 * starting its MockWebServer, so every HTTP call these objects make reaches that server. facade()
 * adds the sign-in facade and takes the session as an argument, so a test can pass in the one it
 * already set up.
 */
package com.dorsavia.auth

import analytics.event.AnalyticsEvent
import analytics.event.EventSink
import android.content.Context
import android.net.Uri
import app.auth.ProfileApi
import app.auth.UserApi
import app.browser.CoroutineDispatchers
import app.browser.UrlLauncher
import com.dorsavia.auth.compose.OnBoardingNavigator
import com.dorsavia.auth.compose.OnboardingScreen
import com.dorsavia.auth.user.UsersRepository
import com.dorsavia.core.CoreConfig
import com.dorsavia.core.network.NetworkEvent2
import com.dorsavia.core.network.NetworkMonitor
import com.solvafen.retrofit.core.apis.UserAPI
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/** Test helper: the sign-in objects wired as the app wires them, against a local server. */
class AuthTestSupport(val baseUrl: String) {
    /**
     * Uses the server's root URL as the base URL, so the service paths the tests expect, such as
     * /rest/auth/login, land under the server's host and port.
     */
    constructor(server: MockWebServer) : this(server.url("/").toString())

    /**
     * Each onEvent call appends here in arrival order. Tests check membership or filter by type,
     * and nothing clears the list during a test.
     */
    val events = mutableListOf<AnalyticsEvent>()
    val sink = object : EventSink {
        override fun onEvent(analyticsEvent: AnalyticsEvent) {
            events += analyticsEvent
        }
        // Screen names and resets are dropped, so only analytics events reach [events].
        override fun onScreenName(screenName: String?) = Unit
        override fun reset() = Unit
    }
    /**
     * Both the repository and ProfileApi read this config, and apiBaseUrl points them at the same
     * server as [retrofit]. The CoreConfig lambda returns its input unchanged.
     */
    val config = AuthConfig(
        coreConfig = CoreConfig(emptySet(), "app", "1.0", "1") { it },
        apiBaseUrl = baseUrl,
        userConfig = object : UrlLauncher {
            // Launching and preparing URLs do nothing here, so no test opens a browser.
            override fun launchUrl(context: Context, uri: Uri) = Unit
            override fun prepareUrls(context: Context, urlToOpen: String?, urlsToPrepare: List<String>) = Unit
        },
        welcomeConfig = AuthConfig2.Default(),
        analyticsConfig = sink,
        OnBoardingScreen = {},
    )
    val prefs: EncryptedPrefsStore
    val profileStore: ProfileStore
    val authDelegate: AuthDelegate
    /**
     * Scalars is registered before Gson, so String and boxed primitive bodies, such as the plain
     * true or false of the email check, are read as scalars. Only other types go to Gson.
     */
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
    val repository: UsersRepository

    /**
     * FakeAndroidKeyStore is installed before the encrypted prefs are created. Each later val is
     * built from the ones assigned above it, so these steps keep this order.
     */
    init {
        FakeAndroidKeyStore.install()
        prefs = EncryptedPrefsStore(RuntimeEnvironment.getApplication())
        profileStore = ProfileStore(prefs, sink)
        authDelegate = AuthDelegate(profileStore)
        // The same UserAPI instance fills both of the repository's first two parameters.
        val userApi = retrofit.create(UserAPI::class.java)
        // Always reports a connection and never emits a network event, so the repository always
        // sees the network as up.
        val monitor = object : NetworkMonitor {
            override fun isConnected() = true
            override fun observeNetworkState(): Flow<NetworkEvent2> = emptyFlow()
        }
        repository = UsersRepository(
            userApi, userApi, retrofit.create(UserApi::class.java), CoroutineDispatchers(), config,
            profileStore, prefs, monitor
        )
    }

    /** The sign-in facade on these objects, as AppComponent wires it; [session] is its ProfileApi. */
    internal fun facade(session: ProfileApi = ProfileApi(config, prefs, authDelegate)) = AuthImpl(
        lazy { repository }, sink, lazy { session }, lazy { authDelegate }, lazy { OkHttpClient() }, lazy { retrofit },
        lazy { retrofit }, lazy { Interceptor { it.proceed(it.request()) } }, OnBoardingNavigator(OnboardingScreen(config))
    )
}
