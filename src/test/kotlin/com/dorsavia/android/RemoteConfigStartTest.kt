package com.dorsavia.android

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer

/**
 * The start fetches the remote config's template from the stand-in (`firebase.remoteconfig.url`): the flag that it
 * turns on for the rider's role (the sign-in token's roles claim) shows the bike page's Service row; the flags that
 * it leaves out keep their defaults (off).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RemoteConfigStartTest {
    private val server = StandInServer()

    @After
    fun stop() {
        System.clearProperty("firebase.remoteconfig.url")
        forgetRemoteConfig()
        stopApp(server)
    }

    /** The stand-in's instance is process-wide: a start after this one reads the setting afresh. */
    private fun forgetRemoteConfig() = FirebaseRemoteConfig::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)

    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun theTemplatesFlagShowsTheBikePagesServiceRow() {
        post("remoteconfig", """{"entries":{"feature_bike_service_enabled":"beta, staff"}}""")
        post("rest/auth/register", """{"email":"rider@example.com","password":"Pedal2024","roles":["staff"]}""")
        forgetRemoteConfig()
        System.setProperty("firebase.remoteconfig.url", server.baseUrl + "remoteconfig")
        val app = startApp(server)
        signIn("rider@example.com", "Pedal2024")
        runBlocking { (app.generatedComponent() as AppComponent).bikeRepositoryProvider.get().bikeDao.insertBike(BikeRepositoryForTests.bike("SN1")) }
        val activity = launchMainActivity()
        // Compose lays out a changed screen as the window draws, which nothing does on this host: each look lays it out first.
        val root = generateSequence(listOf<View>(activity.window.decorView)) { views -> views.flatMap { (it as? ViewGroup)?.children.orEmpty() }.ifEmpty { null } }
            .flatten().filterIsInstance<RootForTest>().first()
        fun nodes() = root.measureAndLayoutForTest().let { semanticsNodes(activity) }
        fun texts() = nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        fun awaitText(text: String) {
            val deadline = System.currentTimeMillis() + 60_000
            while (text !in texts() && System.currentTimeMillis() < deadline) ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            assertTrue(texts().toString(), text in texts())
        }
        awaitText("Bikes")
        tapTag(activity, "bottom_nav_Bikes")
        awaitText("Service")
        assertFalse("Tune" in texts())
    }

    private fun post(path: String, json: String) = (URL(server.baseUrl + path).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        doOutput = true
        outputStream.use { it.write(json.toByteArray()) }
        check(responseCode == 200)
    }
}
