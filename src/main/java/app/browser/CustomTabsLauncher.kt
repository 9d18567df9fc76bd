package app.browser

import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.os.bundleOf

class CustomTabsLauncher : UrlLauncher {
    var session: CustomTabsSession? = null
    private var serviceConnection: CustomTabsServiceConnection? = null

    override fun launchUrl(context: Context, uri: Uri) {
        val currentSession = this.session

        // With a connected session, the intent is pinned to the session's browser package and
        // carries its binder and optional session id. Without a session, a null session extra is
        // still added, so the intent is still treated as a Custom Tabs launch.
        val builder = if (currentSession != null) CustomTabsIntent.Builder(currentSession) else CustomTabsIntent.Builder()
        builder.setInstantAppsEnabled(true)
        builder.setShareState(CustomTabsIntent.SHARE_STATE_DEFAULT)
        builder.build().launchUrl(context, uri)
    }

    override fun prepareUrls(
        context: Context,
        urlToOpen: String?,
        urlsToPrepare: List<String>
    ) {
        // The callback runs after binding; it warms up the service, creates a session and stores
        // it for later launches.
        val connection = object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(
                componentName: ComponentName,
                client: CustomTabsClient
            ) {
                // A warm-up failure is ignored; session creation is still attempted.
                client.warmup(0)

                // If the browser refuses the session, session becomes null, and later launches
                // omit the session binder.
                val session = client.newSession(null)
                this@CustomTabsLauncher.session = session

                if (session != null) {
                    val url = urlToOpen?.let(Uri::parse)

                    val otherLikelyBundles: List<Bundle> = urlsToPrepare.map { u ->
                        val urlParse = Uri.parse(u)
                        // Each extra URL is wrapped in its own bundle under the otherurls key, as
                        // a hint to the browser.
                        bundleOf(Pair(CustomTabsService.KEY_URL, urlParse))
                    }

                    session.mayLaunchUrl(url, null, otherLikelyBundles)
                }
            }

            override fun onServiceDisconnected(componentName: ComponentName) {
            }
        }
        // The application context is used so the binding does not hold a reference to a
        // short-lived Activity.
        serviceConnection?.let { context.applicationContext.unbindService(it) }
        serviceConnection = null
        if (CustomTabsClient.bindCustomTabsService(context.applicationContext, "com.android.chrome", connection)) {
            serviceConnection = connection
        }
    }

}
