/*
 * Wraps an abstract response transform in an OkHttp interceptor: the request proceeds unchanged,
 * and subclasses rewrite only the response it returns.
 */
package com.dorsavia.turboconnect.koin

import java.io.IOException
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.Response

abstract class HeaderResultInterceptor(
    val json: Json
) {
    @Throws(IOException::class)
    abstract fun transformResponse(response: Response): Response
    val requestInterceptor: Interceptor = Interceptor {
        transformResponse(it.proceed(it.request()))
    }
}
