package com.dorsavia.turboconnect.koin

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.dorsavia.turboconnect.service.remote.ApplicationIdService
import com.dorsavia.turboconnect.util.retrofit.ResultCallAdapterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import com.dorsavia.turboconnect.util.getServerAddress
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object ApplicationIdServiceProvider : Function2<Scope, ParametersHolder, ApplicationIdService> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ApplicationIdService {
        // Uses its own OkHttp client rather than one from the scope.
        val client = createApplicationIdOkHttpClient()
        val json = p1.get<Json>()
        // Retrofit requires a base URL ending in a slash; relative endpoint paths resolve against
        // it. The host is the server address setting, as for the SDK's other services.
        val retrofitBuilder = Retrofit.Builder().baseUrl(
            p1.androidContext().getServerAddress("logging-service/open/v2/uuid/"),
        )
        val mediaType = "application/json".toMediaType()
        // ResultCallAdapterFactory is registered before the JSON converter; the converter uses the
        // scope's shared Json instance.
        return retrofitBuilder.addCallAdapterFactory(ResultCallAdapterFactory()).addConverterFactory(json.asConverterFactory(mediaType)).client(client).build().create(ApplicationIdService::class.java)
    }
}
