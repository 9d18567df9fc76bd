/*
 * Starts the auth SDK's own Koin application and stores it in KoinApps.authKoinApp. start wraps
 * the consumer's OkHttp additions in CookieClientConfigurer and builds a copy of the core config
 * around that wrapper. It passes both configs to AuthKoinAppInitializer, which startKoin runs to
 * set the logger, the Android context and the auth modules. Resolving CoreFacade right afterwards
 * runs KoinApps.koinInit, and then a module built from NoOpModuleConfig is loaded. getUserSession
 * later resolves AuthFacade from Koin.
 */
package com.dorsavia.auth

import android.content.Context
import app.auth.ProfileApi
import app.auth.RefreshTimeoutInterceptor
import com.dorsavia.auth.koin.AuthKoinModules
import com.dorsavia.auth.koin.NoOpModuleConfig
import com.dorsavia.core.CoreConfig
import com.dorsavia.core.CoreFacade
import com.dorsavia.core.koin.KoinErrorLogger
import com.solvafen.retrofit.core.OkHttpClientCookieJar
import com.solvafen.retrofit.core.OkHttpClientInterceptor_NoDecorate
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.startKoin
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module
import sdk.KoinApps

object AuthSdk : KoinComponent {

    fun start(applicationContext: Context, config: AuthConfig) {
        // Only okHttpClientAdditions is replaced; the other CoreConfig fields are copied
        // unchanged, so the auth interceptors are applied before the consumer's own additions.
        val cookieClientConfigurer = CookieClientConfigurer(config.coreConfig.okHttpClientAdditions)
        val authKoinAppInitializer = AuthKoinAppInitializer(
            applicationContext = applicationContext,
            authConfig = config,
            coreConfig = CoreConfig(
                supportedTranslations = config.coreConfig.supportedTranslations,
                applicationName = config.coreConfig.applicationName,
                versionName = config.coreConfig.versionName,
                buildNumber = config.coreConfig.buildNumber,
                okHttpClientAdditions = cookieClientConfigurer,
            )
        )
        // startKoin calls the initializer with the new KoinApplication before returning it.
        val koinApp = startKoin(authKoinAppInitializer)
        KoinApps.authKoinApp = koinApp
        // The core's modules (CoreComponent, the shared client) join this application.
        koinApp.koin.get<CoreFacade>()
        koinApp.modules(listOf(module(moduleDeclaration = NoOpModuleConfig)))
    }

    /**
     * Configures the HTTP client used by the AuthSdk: a cookie jar and the interceptors,
     * followed by the consumer's own additions
     */
    private class CookieClientConfigurer(
        val additionsFromConsumer: (OkHttpClient.Builder) -> OkHttpClient.Builder
    ) : (OkHttpClient.Builder) -> OkHttpClient.Builder {
        /**
         * Interceptors run in the order they are added here: logout, profile, refresh timeout, API
         * key, then connection checks. Each get resolves from AuthSdk's Koin, so this can succeed
         * only after start has started Koin.
         */
        override fun invoke(builder: OkHttpClient.Builder): OkHttpClient.Builder {
            builder.cookieJar(OkHttpClientCookieJar())
            builder.addInterceptor(AuthSdk.get<Interceptor>(qualifier = qualifier("LogoutInterceptor")))
            builder.addInterceptor(AuthSdk.get<ProfileApi>())
            builder.addInterceptor(RefreshTimeoutInterceptor.instance)
            builder.addInterceptor(AuthSdk.get<Interceptor>(qualifier = qualifier("apiKeyInterceptor")))
            builder.addInterceptor(AuthSdk.get<Interceptor>(qualifier = qualifier("NetworkConnectionInterceptor")))
            builder.addInterceptor(OkHttpClientInterceptor_NoDecorate())
            // The consumer's function gets the builder last, and the builder it returns is what
            // this method hands back.
            return additionsFromConsumer(builder)
        }
    }

    /**
     * Used internally by the AuthSdk to start up the koin app
     */
    private class AuthKoinAppInitializer(
        val applicationContext: Context,
        val authConfig: AuthConfig,
        val coreConfig: CoreConfig,
    ) : (KoinApplication) -> Unit {
        override fun invoke(app: KoinApplication) {
            app.logger(KoinErrorLogger)
            app.androidContext(applicationContext)
            app.modules(
                listOf(
                    AuthKoinModules.apiModules,
                    AuthKoinModules.networkingModule,
                    AuthKoinModules.sessionModule,
                    AuthKoinModules.interactorModules,
                    AuthKoinModules.workerModules,
                    AuthKoinModules.viewModelModules,
                    module {
                        // A factory runs its lambda on every resolution. AuthConfig always yields
                        // the same captured object, while CoreFacade calls koinInit again each
                        // time it is resolved.
                        factory<AuthConfig> { authConfig }
                        factory<CoreFacade> {
                            KoinApps.koinInit(applicationContext, coreConfig)
                        }
                    },
                )
            )
        }
    }

    /**
     * Fails if start has not yet started Koin, since AuthFacade is resolved from that application.
     */
    fun getUserSession(): AuthFacade = AuthSdk.get()

}
