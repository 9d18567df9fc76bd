package com.dorsavia.android

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.navigation.Screen
import app.navigation.Screen2
import app.navigation.ScreenArguments
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer

/** The started app's bike page (the Bikes tab, a bike stored) and the screens it opens, tapped as a rider does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BikePageStartTest {
    private val server = StandInServer()
    private lateinit var component: AppComponent

    @After
    fun stop() = stopApp(server)

    private fun bikePage(): MainActivity {
        component = startApp(server).generatedComponent() as AppComponent
        signIn("rider@example.com", "Pedal2024")
        runBlocking { component.bikeRepositoryProvider.get().bikeDao.insertBike(BikeRepositoryForTests.bike("SN1")) }
        val activity = launchMainActivity()
        awaitTag(activity, "bottom_nav_Bikes")
        tapTag(activity, "bottom_nav_Bikes")
        awaitTag(activity, "bike_details_bike_list_button")
        return activity
    }

    /** Runs the main looper, its clock moving on, for [millis] or until [done] holds; the view models' work runs meanwhile. */
    private fun idle(millis: Int, done: () -> Boolean = { false }) {
        repeat(millis / 20) {
            if (done()) return
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    /** My bikes, opened from the bike page's bike list button, closes back to the bike page. */
    @Test
    fun myBikesClosesBackToTheBikePage() {
        val activity = bikePage()
        tapTag(activity, "bike_details_bike_list_button")
        awaitTag(activity, "bikes_close_button")
        tapTag(activity, "bikes_close_button")
        awaitTag(activity, "bike_details_bike_list_button")
        assertFalse("bikes_close_button" in testTags(activity))
    }

    /**
     * The enable-system-lock sheet, opened with the bike page's arguments, takes a PIN typed as soon as it shows: four
     * digits enable "Enable system lock"; back closes the sheet, and the bike page behind opens My bikes again.
     */
    @Test
    fun fourDigitsEnableTheLockAndBackClosesTheSheet() {
        val activity = bikePage()
        component.navigationManager.get().navigateWithArgument(Screen2.BikeEnableSystemLock, ScreenArguments.EnableSystemLockArgs(Screen.CreatePin.route, true))
        val enable = "create_pin_screen_enable_button"
        awaitTag(activity, enable)
        "7351".forEachIndexed { index, digit ->
            val fields = semanticsNodes(activity).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
            fields[index].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(digit.toString()))
            idle(200)
        }
        fun disabled() = semanticsNodes(activity).first { it.config.getOrNull(SemanticsProperties.TestTag) == enable }.config.contains(SemanticsProperties.Disabled)
        idle(5000) { !disabled() }
        assertFalse(disabled())

        activity.onBackPressedDispatcher.onBackPressed()
        idle(5000) { enable !in testTags(activity) }
        assertFalse(enable in testTags(activity))
        tapTag(activity, "bike_details_bike_list_button")
        awaitTag(activity, "bikes_close_button")
    }
}
