/*
 * Builds the network layer. A Koin module binds the remote service interfaces and one shared
 * OkHttpClient as singletons, and top-level factory functions build OkHttp clients that differ
 * only in interceptors, logging detail, timeouts and certificate pinning. createWebService then
 * joins any such client and a base URL into a Retrofit proxy for an interface. Every client turns
 * on logging only when Log.logLevel is at DEBUG or lower; otherwise the logging interceptor is set
 * to NONE.
 */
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
import okhttp3.CertificatePinner
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.dsl.module
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * Each definition object is passed as the factory lambda, and the type argument fixes the type it
 * is registered under, so callers must resolve by that interface. Koin builds a single once, the
 * first time it is requested, and then reuses it.
 */
internal val networkModule = module {
    single<SdkAuthService>(definition = SdkAuthServiceProvider)
    single<ApplicationIdService>(definition = ApplicationIdServiceProvider)
    single<ErrorRulesService>(definition = ErrorRulesServiceDefinition)
    single<BikeErrorsService>(definition = BikeErrorsServiceDefinition)
    single<FileLinkService>(definition = FileLinkServiceDefinition)
    single<FirmwareFileLinkService>(definition = FirmwareFileLinkServiceDefinition)
    single<FactoryPresetsService>(definition = FactoryPresetsServiceProvider)
    single<BikeSettingsService>(definition = BikeSettingsServiceProvider)
    single<PresetsBikeSettingsService>(definition = PresetsBikeSettingsServiceDefinition)
    single<LocalizationService>(definition = LocalizationServiceDefinition)
    single<FirmwareBundleService>(definition = FirmwareBundleServiceFactory)
    single<BikeModelService>(definition = BikeModelServiceFactory)
    single<ActionRecallService>(definition = ActionRecallServiceFactory)
    single<ServiceActivityService>(definition = ServiceActivityServiceFactory)
    single<SignedUrlService>(definition = SignedUrlServiceDefinition)
    single<FileService>(definition = FileServiceDefinition)
    single<SmartControlService>(definition = SmartControlServiceDefinition)
    single<KeystoreService>(definition = KeystoreServiceDefinition)
    single<BikeLockService>(definition = BikeLockServiceDefinition)
    single<HardwareCompatibilityService>(definition = HardwareCompatibilityServiceProvider)
    single<ScreenSettingsService>(definition = ScreenSettingsServiceProvider)
    single<MotorConfigurationService>(definition = MotorConfigurationServiceDefinition)
    // Only this one OkHttpClient is registered, so a get<OkHttpClient>() anywhere in the graph
    // returns this instance; clients made directly by the functions below are not shared through
    // Koin.
    single<OkHttpClient>(definition = NetworkClientDefinition)
}

/**
 * Client for authenticated calls. OkHttp runs application interceptors in the order they were
 * added, so the basic, x-header and token interceptors change the request before the logger sees
 * it. The optional header-result interceptor runs after logging, so its request changes are not
 * logged.
 */
internal fun createSecureOkHttpClient(
    authenticationUseCase: AuthenticationUseCase,
    dispatcherProvider: DispatcherProvider,
    json: Json,
    headerResultInterceptor: HeaderResultInterceptor?,
    xHeaderRequestInterceptor: XHeaderRequestInterceptor,
): OkHttpClient {

    // Routes OkHttp log lines through the app's Log.d instead of OkHttp's default platform logger.
    val loggingInterceptor = HttpLoggingInterceptor { message -> Log.d(message) }
    loggingInterceptor.level = when {
        // android.util.Log constants rise with severity (VERBOSE 2, DEBUG 3, INFO 4). A logLevel
        // of 3 gives BODY; a logLevel of 4 gives NONE.
        Log.logLevel <= android.util.Log.DEBUG -> HttpLoggingInterceptor.Level.BODY
        else -> HttpLoggingInterceptor.Level.NONE
    }

    return OkHttpClient.Builder()
        .addInterceptor(BasicInterceptor().requestInterceptor)
        .addInterceptor(xHeaderRequestInterceptor.requestInterceptor)
        .addInterceptor(TokenInterceptor(authenticationUseCase, dispatcherProvider).requestInterceptor)
        .addInterceptor(loggingInterceptor)
        .apply {
            // When this is null, the client is built without it, and the other interceptors are
            // unchanged.
            headerResultInterceptor?.let {
                addInterceptor(it.requestInterceptor)
            }
            // OkHttp calls the authenticator after a 401 response. The request it returns is
            // retried; null gives the 401 to the caller.
            authenticator(ExpireTokenAuthenticator())
        }
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()
}

/**
 * Client for binary payloads, with no basic, token or authenticator handling. Logging stops at
 * HEADERS so that raw bodies are never written to the log.
 */
internal fun basicBinaryBodyOkHttpClient(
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

/**
 * Same as the secure client, but without the token interceptor, the header-result interceptor or
 * the authenticator, so no token is attached or refreshed.
 */
internal fun basicOkHttpClient(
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

/**
 * Sets no timeouts, so OkHttp's defaults apply. The logger has no custom sink, so it writes
 * through OkHttp's platform logger rather than Log.d.
 */
internal fun certificatePinningOkHttpClient(
    hostname: String,
    pin: String,
    xHeaderRequestInterceptor: XHeaderRequestInterceptor,
): OkHttpClient {

    val loggingInterceptor = HttpLoggingInterceptor()
    loggingInterceptor.level = when {
        Log.logLevel <= android.util.Log.DEBUG -> HttpLoggingInterceptor.Level.BODY
        else -> HttpLoggingInterceptor.Level.NONE
    }

    // A TLS connection to hostname fails with SSLPeerUnverifiedException unless a certificate in
    // its chain matches pin. Other hosts are not pinned.
    return OkHttpClient.Builder()
        .addInterceptor(xHeaderRequestInterceptor.requestInterceptor)
        .addInterceptor(loggingInterceptor)
        .certificatePinner(CertificatePinner.Builder().add(hostname, pin).build())
        .build()
}

/**
 * Has no x-header interceptor and uses OkHttp's default logger; only logging and 30-second
 * timeouts are configured.
 */
internal fun createApplicationIdOkHttpClient(): OkHttpClient {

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

/**
 * Must be inline with a reified T so that T::class.java is known at the call site. Retrofit needs
 * url to end with "/" and throws IllegalArgumentException at build time otherwise.
 */
internal inline fun <reified T> createWebService(
    okHttpClient: OkHttpClient,
    url: String,
    jsonConverter: Json,
): T {
    // ResultCallAdapterFactory comes before the converter, so service methods can declare the
    // return types that factory adapts. Bodies are serialized with the given Json as
    // application/json.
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

    // Returns a dynamic proxy whose annotated methods become HTTP calls sent through okHttpClient.
    return retrofit.create(T::class.java)
}
