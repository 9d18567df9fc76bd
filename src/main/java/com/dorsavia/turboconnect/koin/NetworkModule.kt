package com.dorsavia.turboconnect.koin

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.service.remote.ActionRecallService
import com.dorsavia.turboconnect.service.remote.ApplicationIdService
import com.dorsavia.turboconnect.service.remote.BikeLockService
import com.dorsavia.turboconnect.service.remote.BikeModelService
import com.dorsavia.turboconnect.service.remote.FileLinkService
import com.dorsavia.turboconnect.service.remote.FileService
import com.dorsavia.turboconnect.service.remote.FirmwareBundleService
import com.dorsavia.turboconnect.service.remote.FirmwareFileLinkService
import com.dorsavia.turboconnect.service.remote.HardwareCompatibilityService
import com.dorsavia.turboconnect.service.remote.KeystoreService
import com.dorsavia.turboconnect.service.remote.MotorConfigurationService
import com.dorsavia.turboconnect.service.remote.ScreenSettingsService
import com.dorsavia.turboconnect.service.remote.SdkAuthService
import com.dorsavia.turboconnect.service.remote.ServiceActivityService
import com.dorsavia.turboconnect.service.remote.SignedUrlService
import com.dorsavia.turboconnect.service.remote.SmartControlService
import com.dorsavia.turboconnect.service.remote.diagnose.BikeErrorsService
import com.dorsavia.turboconnect.service.remote.diagnose.BikeSettingsService
import com.dorsavia.turboconnect.service.remote.diagnose.ErrorRulesService
import com.dorsavia.turboconnect.service.remote.oauth.ExpireTokenAuthenticator
import com.dorsavia.turboconnect.service.remote.tune.FactoryPresetsService
import com.dorsavia.turboconnect.service.remote.tune.LocalizationService
import com.dorsavia.turboconnect.service.remote.tune.PresetsBikeSettingsService
import com.dorsavia.turboconnect.usecase.auth.AuthenticationUseCase
import com.dorsavia.turboconnect.util.retrofit.ResultCallAdapterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.dsl.module
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

val networkModule = module {
    single<SdkAuthService> { createWebService(basicOkHttpClient(get()), get(), get()) }
    single<ApplicationIdService> { createWebService(createApplicationIdOkHttpClient(), get(), get()) }
    single<ErrorRulesService> { createWebService(get(), get(), get()) }
    single<BikeErrorsService> { createWebService(get(), get(), get()) }
    single<FileLinkService> { createWebService(get(), get(), get()) }
    single<FirmwareFileLinkService> { createWebService(get(), get(), get()) }
    single<FactoryPresetsService> { createWebService(get(), get(), get()) }
    single<BikeSettingsService> { createWebService(get(), get(), get()) }
    single<PresetsBikeSettingsService> { createWebService(get(), get(), get()) }
    single<LocalizationService> { createWebService(get(), get(), get()) }
    single<FirmwareBundleService> { createWebService(get(), get(), get()) }
    single<BikeModelService> { createWebService(get(), get(), get()) }
    single<ActionRecallService> { createWebService(get(), get(), get()) }
    single<ServiceActivityService> { createWebService(get(), get(), get()) }
    single<SignedUrlService> { createWebService(get(), get(), get()) }
    single<FileService> { createWebService(basicBinaryBodyOkHttpClient(get()), get(), get()) }
    single<SmartControlService> { createWebService(get(), get(), get()) }
    single<KeystoreService> {
        createWebService(certificatePinningOkHttpClient(get(), get(), get()), get(), get())
    }
    single<BikeLockService> { createWebService(get(), get(), get()) }
    single<HardwareCompatibilityService> { createWebService(get(), get(), get()) }
    single<ScreenSettingsService> { createWebService(get(), get(), get()) }
    single<MotorConfigurationService> { createWebService(get(), get(), get()) }
    single<OkHttpClient> {
        createSecureOkHttpClient(
            authenticationUseCase = get(),
            dispatcherProvider = get(),
            json = get(),
            headerResultInterceptor = getOrNull(),
            xHeaderRequestInterceptor = get(),
        )
    }
}

private fun createSecureOkHttpClient(
    authenticationUseCase: AuthenticationUseCase,
    dispatcherProvider: DispatcherProvider,
    json: Json,
    headerResultInterceptor: HeaderResultInterceptor?,
    xHeaderRequestInterceptor: XHeaderRequestInterceptor,
): OkHttpClient {

    val loggingInterceptor = HttpLoggingInterceptor { message -> Log.d(message) }
    loggingInterceptor.level = when {
        Log.logLevel <= android.util.Log.DEBUG -> HttpLoggingInterceptor.Level.BODY
        else -> HttpLoggingInterceptor.Level.NONE
    }

    return OkHttpClient.Builder()
        .addInterceptor(BasicInterceptor().requestInterceptor)
        .addInterceptor(xHeaderRequestInterceptor.requestInterceptor)
        .addInterceptor(TokenInterceptor(authenticationUseCase, dispatcherProvider).requestInterceptor)
        .addInterceptor(loggingInterceptor)
        .apply {
            headerResultInterceptor?.let {
                addInterceptor(it.requestInterceptor)
            }
            authenticator(ExpireTokenAuthenticator())
        }
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()
}

private fun basicBinaryBodyOkHttpClient(
    xHeaderRequestInterceptor: XHeaderRequestInterceptor,
): OkHttpClient {

    val loggingInterceptor = HttpLoggingInterceptor { message -> Log.d(message) }
    loggingInterceptor.level = when {
        Log.logLevel <= android.util.Log.DEBUG -> HttpLoggingInterceptor.Level.HEADERS
        else -> HttpLoggingInterceptor.Level.NONE
    }

    return OkHttpClient.Builder()
        .addInterceptor(xHeaderRequestInterceptor.requestInterceptor)
        .addInterceptor(loggingInterceptor)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()
}

private fun basicOkHttpClient(
    xHeaderRequestInterceptor: XHeaderRequestInterceptor,
): OkHttpClient {

    val loggingInterceptor = HttpLoggingInterceptor { message -> Log.d(message) }
    loggingInterceptor.level = when {
        Log.logLevel <= android.util.Log.DEBUG -> HttpLoggingInterceptor.Level.BODY
        else -> HttpLoggingInterceptor.Level.NONE
    }

    return OkHttpClient.Builder()
        .addInterceptor(BasicInterceptor().requestInterceptor)
        .addInterceptor(xHeaderRequestInterceptor.requestInterceptor)
        .addInterceptor(loggingInterceptor)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()
}

// hostname and pin are not applied to the client
private fun certificatePinningOkHttpClient(
    hostname: String,
    pin: String,
    xHeaderRequestInterceptor: XHeaderRequestInterceptor,
): OkHttpClient {

    val loggingInterceptor = HttpLoggingInterceptor()
    loggingInterceptor.level = when {
        Log.logLevel <= android.util.Log.DEBUG -> HttpLoggingInterceptor.Level.BODY
        else -> HttpLoggingInterceptor.Level.NONE
    }

    return OkHttpClient.Builder()
        .addInterceptor(xHeaderRequestInterceptor.requestInterceptor)
        .addInterceptor(loggingInterceptor)
        .build()
}

private fun createApplicationIdOkHttpClient(): OkHttpClient {

    val loggingInterceptor = HttpLoggingInterceptor()
    loggingInterceptor.level = when {
        Log.logLevel <= android.util.Log.DEBUG -> HttpLoggingInterceptor.Level.BODY
        else -> HttpLoggingInterceptor.Level.NONE
    }

    return OkHttpClient.Builder()
        .addInterceptor(loggingInterceptor)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()
}

inline fun <reified T> createWebService(
    okHttpClient: OkHttpClient,
    url: String,
    jsonConverter: Json,
): T {
    val retrofit = Retrofit.Builder()
        .baseUrl(url)
        .addCallAdapterFactory(ResultCallAdapterFactory())
        .addConverterFactory(
            jsonConverter.asConverterFactory(
                contentType = "application/json".toMediaType(),
            ),
        )
        .client(okHttpClient)
        .build()

    return retrofit.create(T::class.java)
}
