/*
 * Adds an X-Language-ID header to every request, asking the language tag provider for the tag on
 * each call.
 */
package com.dorsavia.core.network

import com.dorsavia.core.locale.LanguageTagProvider
import okhttp3.Interceptor
import okhttp3.Response

class LanguageHeaderInterceptor(
    private val localeProvider: LanguageTagProvider
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val headerBuilder = request.headers.newBuilder()

        // add() keeps any existing X-Language-ID value, so a request that already has one is sent
        // with two.
        headerBuilder.add("X-Language-ID", localeProvider.getLanguageTag())

        val newRequest =
            request.newBuilder().headers(headerBuilder.build()).build()
        return chain.proceed(newRequest)
    }
}
