// Stand-in for a phone without a browser, as far as Custom Tabs go: no app offers Custom Tabs' service, so a bind to
// it fails (bindService answers false), which CustomTabsLauncher's warm-up takes in its stride. The test host
// (Robolectric) would instead answer the bind with a connection that names no component, and CustomTabsLauncher's
// connection then throws (opening the More tab or a ride's details). Set through Robolectric's shadow of the
// application, so this folder is compiled with the tests (app/pom.xml), not with the app.
package standin

import android.app.Application
import androidx.browser.customtabs.CustomTabsService
import org.robolectric.Shadows.shadowOf

object NoBrowser {
    /** For the running test's [application] (Robolectric forgets it between tests). */
    fun install(application: Application) =
        shadowOf(application).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
}
