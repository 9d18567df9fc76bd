/*
 * Configures a Koin application when invoked. It sets the error logger, binds the given Android
 * context, and loads the core, arch and network modules plus one module built here that serves the
 * CoreConfig passed to this class.
 */
package com.dorsavia.core

import android.content.Context
import com.dorsavia.core.koin.KoinErrorLogger
import com.dorsavia.core.koin.KoinModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.dsl.module

class KoinAppInitializer(
    private val context: Context,
    private val coreConfig: CoreConfig
) : (KoinApplication) -> Unit {

    override fun invoke(koinApplication: KoinApplication) {
        // The CoreConfig module is created on each invocation from the constructor's config, not
        // taken from KoinModules.
        koinApplication.apply {
            logger(KoinErrorLogger)
            androidContext(context)
            // Build Koin modules
            modules(
                listOf(
                    KoinModules.coreModule,
                    KoinModules.archModule,
                    KoinModules.networkModule,
                    module(moduleDeclaration = CoreModule(coreConfig))
                )
            )
        }
    }
}
