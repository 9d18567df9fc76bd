/*
 * Builds the SdkAuthService Retrofit proxy on its own OkHttpClient instead of the scope's shared
 * one. certificatePinningOkHttpClient receives a fingerprint and host name read from the Android
 * context, plus an XHeaderRequestInterceptor. The base URL comes from getAuthServerAddress, and
 * responses use the shared Json converter and ResultCallAdapterFactory.
 */
package com.dorsavia.turboconnect.koin

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory

import org.koin.android.ext.koin.androidContext

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.providers.DeviceInfoProvider
import com.dorsavia.turboconnect.repository.ApplicationIdRepository
import com.dorsavia.turboconnect.service.remote.SdkAuthService
import com.dorsavia.turboconnect.util.getAuthCertificateFingerprint
import com.dorsavia.turboconnect.util.getAuthCertificateHostName
import com.dorsavia.turboconnect.util.getAuthServerAddress
import com.dorsavia.turboconnect.util.retrofit.ResultCallAdapterFactory
import okhttp3.MediaType.Companion.toMediaType
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal val SdkAuthServiceProvider = { scope: Scope, _: ParametersHolder ->
    val okHttpClient = certificatePinningOkHttpClient(
        pin = scope.androidContext().getAuthCertificateFingerprint(),
        hostname = scope.androidContext().getAuthCertificateHostName(),
        xHeaderRequestInterceptor = XHeaderRequestInterceptor(
            scope.get<ApplicationIdRepository>(),
            scope.get<DeviceInfoProvider>(),
            scope.get<DispatcherProvider>()
        )
    )

    val hostname = scope.androidContext().getAuthServerAddress()

    Retrofit.Builder()
        .baseUrl(hostname)
        .addCallAdapterFactory(ResultCallAdapterFactory())
        .addConverterFactory(
            scope.get<kotlinx.serialization.json.Json>().asConverterFactory("application/json".toMediaType())
        )
        .client(okHttpClient)
        .build()
        .create(SdkAuthService::class.java)
}
