package com.dorsavia.core

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.component.KoinComponent

/**
 * The core's entry point for the SDKs built on it: resolves from the Koin application that the
 * core's modules were loaded into (see [sdk.KoinApps.koinInit]).
 */
class CoreFacade(val koinApplication: KoinApplication) : KoinComponent {
    override fun getKoin(): Koin = koinApplication.koin
}
