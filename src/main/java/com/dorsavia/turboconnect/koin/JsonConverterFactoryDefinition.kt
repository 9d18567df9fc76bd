package com.dorsavia.turboconnect.koin

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.koin.core.definition.Definition
import retrofit2.Converter

/**
 * Retrofit's JSON converter on the SDK's shared Json (the use-case module's converter).
 */
internal val JsonConverterFactoryDefinition: Definition<Converter.Factory> = {
    get<Json>().asConverterFactory("application/json".toMediaType())
}
