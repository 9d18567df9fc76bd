/*
 * Launcher contract for URLs; openUrl parses the string into a Uri and delegates to launchUrl.
 */
package app.browser

import android.content.Context
import android.net.Uri

interface UrlLauncher {
    fun launchUrl(context: Context, uri: Uri)
    fun prepareUrls(context: Context, urlToOpen: String?, urlsToPrepare: List<String>)

    fun openUrl(context: Context, url: String) {
        val uri = Uri.parse(url)
        launchUrl(context, uri)
    }
}
