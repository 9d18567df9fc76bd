package app.browser

import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Opening a web page in a Custom Tab. */
@RunWith(RobolectricTestRunner::class)
class CustomTabsLauncherTest {
    @Test
    fun openUrlStartsACustomTabEvenWithoutASession() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        CustomTabsLauncher().openUrl(activity, "https://example.org/help")

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("https://example.org/help"), started.data)
        // The session extra marks the intent as a Custom Tabs launch, even when it is null.
        assertTrue(started.extras!!.containsKey("android.support.customtabs.extra.SESSION"))
        assertTrue(started.getBooleanExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", false))
    }
}
