/*
 * Short-circuits calls while the monitor reports no connection. It first pushes Unit to the
 * failure event source, then returns a locally built response with status 998 and an empty
 * text/plain body, so the request never reaches the next interceptor. Connected calls pass through
 * unchanged.
 */
package com.dorsavia.core.network

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

internal class NoNetworkInterceptor(
    private val networkStatusProvider: NetworkMonitor,
    private val failureEventProvider: NetworkEvents
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return if (!networkStatusProvider.isConnected()) {
            (failureEventProvider as NetworkEventSource).events.onNext(Unit)
            // Synthetic response with a custom status code instead of hitting the network
            Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(998)
                .message("No network")
                .body("".toResponseBody("text/plain".toMediaType()))
                .build()
        } else chain.proceed(chain.request())
    }
}
