/*
 * Adds an Api-Key header carrying the configured client id to each request whose host matches a
 * listed API host, and passes every other request through unchanged.
 */
package app.auth

import com.dorsavia.auth.AuthConfig
import okhttp3.Interceptor
import okhttp3.Response

// Interceptor that adds the api key header to requests sent to the known api hosts.
class ProfileLocalSource(private val authConfig: AuthConfig) : Interceptor {
    companion object {
        private val hosts =
            arrayOf(
                "api-one.example",
                "api-two.example",
                "api-three.example",
            )
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val url = request.url.host
        // This is a case-sensitive substring test, so a subdomain such as "eu.api-one.example"
        // also gets the header.
        val shouldAddApiHeader = hosts.any { url.contains(it, false) }

        if (shouldAddApiHeader) {
            request =
                request.newBuilder()
                    .addHeader("Api-Key", authConfig.welcomeConfig.clientId)
                    .build()
        }

        return chain.proceed(request)
    }
}
