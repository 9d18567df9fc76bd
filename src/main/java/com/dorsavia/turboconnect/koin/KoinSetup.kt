/*
 * Configures a KoinApplication for the SDK. Because it is a function of KoinApplication, it can be
 * passed to koinApplication() as the declaration, and it binds the Application, an Android logger
 * and the SDK's modules.
 */
package com.dorsavia.turboconnect.koin

import android.app.Application
import com.dorsavia.turboconnect.auth.TokenAuthenticator
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.dsl.module

/**
 * Koin Setup block for loading all the modules for the SDK
 */
class KoinSetup(
    private val application: Application,
    private val tokenAuthenticator: TokenAuthenticator,
) : (KoinApplication) -> Unit {
    override fun invoke(koinApplication: KoinApplication) {
        with(koinApplication) {
            // Registers the Application so that definitions can resolve an Android Context.
            androidContext(application)
            // The logger is Android's.
            logger(org.koin.android.logger.AndroidLogger())
            // The first module exposes the caller's TokenAuthenticator as a single, so other
            // definitions can get() it.
            modules(
                listOf(
                    module { single { tokenAuthenticator } },
                    coreModule,
                    publishers,
                    networkModule,
                    useCaseModule,
                    authenticationModule,
                    databaseModule,
                    dataSourceModule
                )
            )
        }
    }
}
