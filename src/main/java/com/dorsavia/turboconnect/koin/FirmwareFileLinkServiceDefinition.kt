/*
 * Builds the Retrofit FirmwareFileLinkService on the OkHttpClient resolved from Koin, so it
 * carries whatever interceptors that client was configured with. The base URL is the
 * firmware-file-service/ path of the server address. Calls go through ResultCallAdapterFactory.
 */
package com.dorsavia.turboconnect.koin

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.dorsavia.turboconnect.service.remote.FirmwareFileLinkService
import com.dorsavia.turboconnect.util.getServerAddress
import com.dorsavia.turboconnect.util.retrofit.ResultCallAdapterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import retrofit2.Retrofit

internal val FirmwareFileLinkServiceDefinition: Definition<FirmwareFileLinkService> = {
    get<OkHttpClient>().let { okHttpClient ->
        Retrofit.Builder()
            .baseUrl(androidContext().getServerAddress("firmware-file-service/"))
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .addConverterFactory(get<Json>().asConverterFactory("application/json".toMediaType()))
            .client(okHttpClient)
            .build()
            .create(FirmwareFileLinkService::class.java)
    }
}
