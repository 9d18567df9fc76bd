/*
 * OkHttp interceptor that stamps each outgoing request with a device-derived User-Agent, the
 * default locale's language, and JSON Accept and Content-Type headers, then passes the rebuilt
 * request down the chain.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.TurboConnect
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

internal class HeadersInterceptor : Interceptor{

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        val oldUrl = request.url
        val urlBuilder = oldUrl.newBuilder()
        // The builder is built with no changes, so the request keeps its original address.
        val url = urlBuilder.build()
        val buildInfo = TurboConnect.Build
        val deviceName = buildInfo.MANUFACTURER + "-" + buildInfo.MODEL
        // Example: manufacturer "Maker", model "M1" and SDK 33 give "Android-33-(Maker-M1)".
        val platform = "Android-" + buildInfo.SDK_INT + "-(" + deviceName + ")"

        val requestBuilder =
            request.newBuilder()
                .addHeader("User-Agent", platform)
                .addHeader("Accept-Language", Locale.getDefault().language)
                .addHeader("Accept", "application/json")
                .addHeader("Content-Type", "application/json")
                .url(url)
        return chain.proceed(requestBuilder.build())
    }
}
