package com.dorsavia.android

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dorsavia.android.ui.composables.shared.BottomNavItem
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer

/**
 * The README's start (`tools/start-app`), not one of the tests (surefire's names leave it out): run on its own
 * with `-Dtest=StartScreens -Dstart.out=<folder>`. The app starts as AppStartTest starts it, its hosts at the stand-in
 * server, and for each screen the folder gets what the window shows, drawn by Robolectric's native graphics:
 * `<n>-<screen>.png` and `<n>-<screen>.txt`, the texts on it (a node's test tag, then its text or description). First the
 * first route without a session, then, signed in at the stand-in, the start's tab (Record) and each other tab in turn.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreens {
    private val server = StandInServer()
    private val out = File(System.getProperty("start.out") ?: "target/start").apply { mkdirs() }

    @After
    fun stop() = stopApp(server)

    @Test
    fun writeWhatTheScreenShows() {
        startApp(server)
        val signedOut = launchMainActivity()
        awaitTag(signedOut, "onboarding_welcome_text")
        write(signedOut, "1-welcome")

        signIn("rider@example.com", "Pedal2024")
        val activity = launchMainActivity()
        awaitTag(activity, "bottom_nav_Record")
        write(activity, "2-Record")
        for ((index, tab) in listOf(BottomNavItem.Bikes, BottomNavItem.Rides, BottomNavItem.More).withIndex()) {
            tapTag(activity, "bottom_nav_" + tab.name)
            write(activity, "${index + 3}-${tab.name}")
        }
    }

    private fun write(activity: Activity, name: String) {
        // A second for the screen to settle (its first frames, transitions without animation, the view model's first state).
        repeat(50) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        val window = activity.window.decorView
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = semanticsNodes(activity).mapNotNull { node ->
            val text = node.config.getOrNull(SemanticsProperties.Text)?.joinToString()
                ?: node.config.getOrNull(SemanticsProperties.EditableText)?.text
                ?: node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString()
            val tag = node.config.getOrNull(SemanticsProperties.TestTag)
            if (text == null && tag == null) null else listOfNotNull(tag?.let { "[$it]" }, text).joinToString(" ")
        }
        File(out, "$name.txt").writeText(texts.joinToString("\n", postfix = "\n"))
    }
}
