/*
 * Exposes one HeadersInterceptor instance as the request interceptor.
 */
package com.dorsavia.turboconnect.koin

import okhttp3.Interceptor

internal class BasicInterceptor {
    val requestInterceptor: Interceptor = HeadersInterceptor()

    companion object
}
