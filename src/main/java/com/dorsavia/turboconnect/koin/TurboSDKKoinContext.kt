/*
 * Contract for holding the SDK's own KoinApplication. Starting or building sets it, stopping
 * closes and clears it, and the load and unload methods change its modules while it exists.
 */
package com.dorsavia.turboconnect.koin

import android.app.Application
import com.dorsavia.turboconnect.auth.TokenAuthenticator
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.dsl.KoinAppDeclaration

interface TurboSDKKoinContext {
    fun getKoinApplication(): KoinApplication
    fun startKoin(koinApplication: KoinApplication): KoinApplication
    fun startKoin(appDeclaration: KoinAppDeclaration): KoinApplication
    fun stopKoin()
    fun get(): Koin
    /**
     * In the implementing object, this returns null in the case where get throws because nothing
     * has been started.
     */
    fun getOrNull(): Koin?
    fun buildKoinApplication(application: Application, tokenAuthenticator: TokenAuthenticator)
    fun loadKoinModules(modules: List<Module>)
    fun unloadKoinModules(modules: List<Module>)
    fun loadKoinModules(module: Module)
    fun unloadKoinModules(module: Module)
}
