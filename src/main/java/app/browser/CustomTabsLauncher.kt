package app.browser

import a.a_2
import a.b_2
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils

class CustomTabsLauncher : UrlLauncher {
    var session: l.d_2? = null

    override fun launchUrl(context: Context, uri: Uri) {
        val currentSession = this.session

        val intent = Intent(Intent.ACTION_VIEW).apply {
            // With a connected session, the intent is pinned to the session's browser package and
            // carries its binder and optional session id.
            if (currentSession != null) {
                setPackage((currentSession.d as ComponentName).packageName)
                val binder = (currentSession.c as a_2).asBinder()
                val sessionId = currentSession.e as PendingIntent?
                val extras = Bundle().apply {
                    a1.e_2.b(this, "android.support.customtabs.extra.SESSION", binder)
                    sessionId?.let {
                        putParcelable("android.support.customtabs.extra.SESSION_ID", it)
                    }
                }
                putExtras(extras)
            }
            // Without a session, a null session extra is still added, so the intent is still
            // treated as a Custom Tabs launch.
            if (!hasExtra("android.support.customtabs.extra.SESSION")) {
                val extras = Bundle().apply {
                    a1.e_2.b(this, "android.support.customtabs.extra.SESSION", null)
                }
                putExtras(extras)
            }

            putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
            putExtras(Bundle())
            putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)
            setData(uri)
        }
        b1.a_2.a_3.b(context, intent, null)
    }

    override fun prepareUrls(
        context: Context,
        urlToOpen: String?,
        urlsToPrepare: List<String>
    ) {
        // The callback runs after binding; it warms up the service, creates a session and stores
        // it for later launches.
        val connection = object : l.c_2() {
            override fun a(
                componentName: ComponentName,
                customTabsSessionToken: l.`c_2$a`
            ) {
                val service = customTabsSessionToken.a
                try {
                    // A warm-up failure is ignored; session creation is still attempted.
                    service.H1()
                } catch (unused: RemoteException) {
                }
                val customTabsCallback = l.a_2()

                val session = try {
                    // If g1 returns false or throws, session becomes null, and later launches omit
                    // the session binder.
                    if (service.g1(customTabsCallback)) {
                        l.d_2(
                            service,
                            customTabsCallback,
                            customTabsSessionToken.b
                        )
                    } else {
                        null
                    }
                } catch (unused: RemoteException) {
                    null
                }
                this@CustomTabsLauncher.session = session

                if (session != null) {
                    val preloadingSession = session
                    val url = urlToOpen?.let(Uri::parse)

                    val otherLikelyBundles = urlsToPrepare.map { u ->
                        val urlParse = Uri.parse(u)
                        // Each extra URL is wrapped in its own bundle under the otherurls key, as
                        // a hint to the browser.
                        n4.a_2.T(jc.i_2("android.support.customtabs.otherurls.URL", urlParse))
                    }

                    val extras = Bundle().apply {
                        val sid = preloadingSession.e as PendingIntent?
                        if (sid != null) {
                            putParcelable("android.support.customtabs.extra.SESSION_ID", sid)
                        }
                    }

                    try {
                        (preloadingSession.b as b_2).N0(
                            preloadingSession.c as a_2,
                            url,
                            extras,
                            otherLikelyBundles
                        )
                    } catch (unused: RemoteException) {
                    }
                }
            }

            override fun onServiceDisconnected(componentName: ComponentName) {
            }
        }
        // The application context is used so the binding does not hold a reference to a
        // short-lived Activity.
        connection.a_5 = context.applicationContext

        val customTabsService = Intent("android.support.customtabs.action.CustomTabsService")
        // The package string is a constant and never empty, so the intent is always limited to
        // that package.
        if (!TextUtils.isEmpty("com.android.chrome")) {
            customTabsService.setPackage("com.android.chrome")
        }

        // BIND_WAIVE_PRIORITY stops the bound browser process from being raised to this app's
        // priority.
        context.bindService(customTabsService, connection, Context.BIND_AUTO_CREATE or Context.BIND_WAIVE_PRIORITY)
    }

}
