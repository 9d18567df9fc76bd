/*
 * Tests the core Koin graph that KoinApps.koinInit builds, with the device locale set to German
 * through the de-rDE qualifier. One test sends a request through the shared OkHttp client to
 * MockWebServer and checks the app name, build and language headers taken from CoreConfig. It also
 * checks that a second init returns the same facade. The other test makes the device look offline
 * with ShadowConnectivityManager and checks that the graph's interceptor answers without reaching
 * the server. It also checks that the ViewModel factory creates only registered classes. Teardown
 * stops Koin so that each test builds a fresh graph.
 */
package com.dorsavia.core

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.robolectric.RuntimeEnvironment
import com.dorsavia.core.arch.dialogs.DelayedDialog
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowConnectivityManager
import org.robolectric.annotation.Config
import sdk.KoinApps

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "de-rDE")
class KoinAppInitializerTest {
    private val context = RuntimeEnvironment.getApplication() as Context
    /**
     * Per the assertions, "Rides" becomes the application header and "77" the build header. "en"
     * and "de" are the supported languages. The trailing lambda returns its input unchanged.
     */
    private val config = CoreConfig(setOf("en", "de"), "Rides", "2.1", "77") { it }
    private val server = MockWebServer()

    @After
    fun stop() {
        server.shutdown()
        // Without stopKoin, the next test's koinInit would return this test's facade, as the
        // same-facade assertion shows.
        stopKoin()
    }

    @Test
    fun theCoreGraphBuildsTheSharedClientWithTheAppAndLanguageHeaders() {
        val facade = KoinApps.koinInit(context, config)
        server.enqueue(MockResponse().setBody("ok"))
        // okHttpClientProvider is read through value, so the client is fetched from its provider
        // here, after Koin has started.
        val client = facade.get<CoreComponent>().okHttpClientProvider.value

        client.newCall(Request.Builder().url(server.url("/ping")).build()).execute().close()

        val sent = server.takeRequest()
        assertEquals("Rides", sent.getHeader("X-SBC-APPLICATION"))
        assertEquals("77", sent.getHeader("X-SBC-APPLICATION-BUILD"))
        // The language header is "de" because the de-rDE qualifier picks German, which CoreConfig
        // lists as supported.
        assertEquals("de", sent.getHeader("X-Language-ID"))
        // A second init on the same running application hands back the same facade.
        assertTrue(facade === KoinApps.koinInit(context, config))
    }

    @Test
    fun offlineRequestsGetTheNoNetworkAnswerAndUnregisteredViewModelsAreRefused() {
        val facade = KoinApps.koinInit(context, config)
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        // A null active network makes the device look offline to any code that asks
        // ConnectivityManager for its active network.
        Shadow.extract<ShadowConnectivityManager>(connectivity).setActiveNetworkInfo(null)
        // The interceptor is added to a newBuilder copy, so the shared client itself is left
        // unchanged.
        val offlineClient = facade.get<CoreComponent>().okHttpClientProvider.value.newBuilder()
            .addInterceptor(facade.get<CoreComponent>().interceptorProvider.value).build()

        val response = offlineClient.newCall(Request.Builder().url(server.url("/ping")).build()).execute()

        // The interceptor answers with code 998, and requestCount 0 shows the call never reached
        // the server.
        assertEquals(998, response.code)
        assertEquals(0, server.requestCount)
        val factory = facade.get<ViewModelProvider.Factory>()
        // DelayedDialog is registered with the factory. OtherViewModel, declared below, is not, so
        // creating it must throw a RuntimeException.
        assertTrue(factory.create(DelayedDialog::class.java) is DelayedDialog)
        val refused = runCatching { factory.create(OtherViewModel::class.java) }.exceptionOrNull()
        assertTrue(refused is RuntimeException)
    }

    class OtherViewModel : ViewModel()
}
