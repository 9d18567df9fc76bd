/*
 * Creates the FirmwareBundleService through Retrofit by giving the builder a firmware_bundles base
 * URL, a Result call adapter, a kotlinx JSON converter and the Koin-provided client, then
 * generating the interface proxy.
 */
package com.dorsavia.turboconnect.koin

import org.koin.android.ext.koin.androidContext
import com.dorsavia.turboconnect.service.remote.FirmwareBundleService
import com.dorsavia.turboconnect.util.getServerAddress
import com.dorsavia.turboconnect.util.retrofit.ResultCallAdapterFactory
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import retrofit2.Retrofit

internal val FirmwareBundleServiceFactory: (scope: Scope, parametersHolder: ParametersHolder) -> FirmwareBundleService = { scope, _ ->
    Retrofit.Builder().apply {
        baseUrl(scope.androidContext().getServerAddress("mc-component-service/firmware_bundles/"))
        addCallAdapterFactory(ResultCallAdapterFactory())
        // The converter encodes and decodes request and response bodies with the Json instance
        // registered in Koin, using the application/json media type.
        addConverterFactory(scope.get<Json>().asConverterFactory("application/json".toMediaType()))
        // Koin resolves an OkHttpClient here, with the type inferred from the client() parameter.
        client(scope.get())
    }.build().create(FirmwareBundleService::class.java)
}
