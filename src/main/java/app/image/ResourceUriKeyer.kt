package app.image

import android.net.Uri
import coil.request.Options

/**
 * Builds image cache keys from a Uri; data must be a Uri or the cast throws.
 */
internal class ResourceUriKeyer : Keyer<Any> {
    override fun key(data: Any, options: Options) =
        (data as Uri).let { uri ->
            if (uri.scheme != "android.resource") {
                uri.toString()
            } else {
                val uriString = uri.toString()
                val configuration = options.context.resources.configuration
                // Appends the night-mode bits of the UI mode to the key
                "$uriString-${(configuration.uiMode and 48)}"
            }
        }
}
