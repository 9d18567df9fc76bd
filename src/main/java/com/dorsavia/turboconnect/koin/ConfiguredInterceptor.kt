/*
 * Adapts two owners to OkHttp by branching on kind. One path forwards the request and hands the
 * response to the owner for transformation. The other stamps device description headers and lets
 * the owner edit the request before sending it.
 */
package com.dorsavia.turboconnect.koin

import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that runs the logic of [HeaderResultInterceptor] when [kind] is 0
 * and of [XHeaderRequestInterceptor] otherwise; [owner] is the matching instance.
 */
internal class ConfiguredInterceptor(val owner: Any, val kind: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = when (kind) {
        0 -> {
            // The cast throws ClassCastException when owner is not a HeaderResultInterceptor, so
            // kind and owner must be paired correctly at construction.
            val interceptor = owner as HeaderResultInterceptor
            val request = chain.request()
            val newRequest = request.newBuilder()
                .url(request.url.newBuilder().build())
                .build()
            interceptor.transformResponse(chain.proceed(newRequest))
        }
        else -> {
            val interceptor = owner as XHeaderRequestInterceptor
            val request = chain.request()
            val url = request.url.newBuilder().build()
            val builder = request.newBuilder()
            val deviceInfoProvider = interceptor.deviceInfoProvider
            // header() replaces any earlier value with the same name.
            builder.header("X-SBC-APPLICATION", deviceInfoProvider.getDeviceInfo().appName)
            builder.header("X-SBC-APPLICATION-VERSION", deviceInfoProvider.getDeviceInfo().appVersion)
            builder.header("X-SBC-APPLICATION-BUILD", deviceInfoProvider.getDeviceInfo().appBuildNumber)
            builder.header("X-SBC-APPLICATION-SDK-VERSION", deviceInfoProvider.getDeviceInfo().sdkVersion)
            builder.header("X-SBC-APPLICATION-MODULE", deviceInfoProvider.getDeviceInfo().appModule)
            builder.header("X-SBC-APPLICATION-OS", deviceInfoProvider.getDeviceInfo().phoneOs)
            builder.header("X-SBC-APPLICATION-OS-VERSION", deviceInfoProvider.getDeviceInfo().phoneOsVersion)
            builder.header("X-SBC-APPLICATION-DEVICE-VERSION", deviceInfoProvider.getDeviceInfo().phoneModel)
            builder.url(url)
            // runBlocking holds the OkHttp thread until updateRequest finishes on the IO
            // dispatcher. It runs after the headers are set, so it can overwrite them, and before
            // build, so its changes reach the sent request.
            runBlocking(interceptor.dispatcherProvider.IO) {
                interceptor.updateRequest(builder)
            }
            chain.proceed(builder.build())
        }
    }
}
