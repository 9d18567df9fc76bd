/*
 * Stamps each outgoing request with fixed app and device identification headers: the three
 * constructor values, the OS name, the SDK level, the device model and a module name.
 */
package com.dorsavia.core.network

import android.annotation.SuppressLint
import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

class AppHeaderInterceptor(
    private val application: String,
    private val versionName: String,
    private val buildNumber: String
) : Interceptor {

    @SuppressLint("HardwareIds")
    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequestBuilder = chain.request().newBuilder()
        newRequestBuilder.apply {
            // header() replaces any earlier value under the same name, so each of these headers
            // appears only once.
            header("X-SBC-APPLICATION", application)
            header("X-SBC-APPLICATION-VERSION", versionName)
            header("X-SBC-APPLICATION-BUILD", buildNumber)
            header("X-SBC-APPLICATION-OS", "Android")
            header("X-SBC-APPLICATION-OS-VERSION", Build.VERSION.SDK_INT.toString())
            // Falls back to an empty string if the model is null, so the header is still set.
            header("X-SBC-APPLICATION-DEVICE-VERSION", Build.MODEL ?: "")
            header("X-SBC-APPLICATION-MODULE", "SBC_CORE")
        }
        
        return chain.proceed(request = newRequestBuilder.build())
    }

}
