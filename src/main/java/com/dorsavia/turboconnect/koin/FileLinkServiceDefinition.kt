/*
 * Builds the Retrofit FileLinkService on a client made by createSecureOkHttpClient instead of the
 * OkHttpClient registered in Koin. The client is given authentication, dispatcher and JSON
 * dependencies plus two extra interceptors. Retrofit then points the service at the file-service/
 * path of the server address and wraps calls with ResultCallAdapterFactory.
 */
package com.dorsavia.turboconnect.koin

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.dorsavia.turboconnect.service.remote.FileLinkService
import com.dorsavia.turboconnect.util.getServerAddress
import com.dorsavia.turboconnect.util.retrofit.ResultCallAdapterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import retrofit2.Retrofit

internal val FileLinkServiceDefinition: Definition<FileLinkService> = {
    createSecureOkHttpClient(
        authenticationUseCase = get(),
        dispatcherProvider = get(),
        json = get(),
        RideServiceFileLocatorInterceptor(json = get()),
        XHeaderRequestInterceptor(
            applicationIdRepository = get(),
            deviceInfoProvider = get(),
            dispatcherProvider = get()
        )
    ).let { secureOkHttpClient ->
        Retrofit.Builder()
            .baseUrl(androidContext().getServerAddress("file-service/"))
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .addConverterFactory(get<Json>().asConverterFactory("application/json".toMediaType()))
            .client(secureOkHttpClient)
            .build()
            .create(FileLinkService::class.java)
    }
}
