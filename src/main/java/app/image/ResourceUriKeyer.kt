package app.image

import android.net.Uri
import coil.request.m_2

/**
 * Builds image cache keys from a Uri; data must be a Uri or the cast throws.
 */
internal class ResourceUriKeyer : Keyer {
    override fun computeKey(data: Any, options: m_2) =
        (data as Uri).let { uri ->
            if (uri.scheme != "android.resource") {
                uri.toString()
            } else {
                val uriString = uri.toString()
                val configuration = options.a.resources.configuration
                val bitmapConfigs = coil.util.b_2.a
                // Appends the night-mode bits of the UI mode to the key
                "$uriString-${(configuration.uiMode and 48)}"
            }
        }
}
