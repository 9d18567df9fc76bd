package com.dorsavia.turboconnect.koin

import android.app.Application
import com.dorsavia.turboconnect.auth.TokenAuthenticator
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.dsl.KoinAppDeclaration

/**
 * Since we need to create a GlobalContext for the sdk this is our way of managing it without colliding
 * with globally registered dependencies in the client application
 */
internal object TurboSDKKoinContextImpl : TurboSDKKoinContext {

    /**
     * This is null until buildKoinApplication runs, and every accessor checks it first.
     */
    private var koinApplication: KoinApplication? = null

    /**
     * Returns the global [KoinApplication] instance, failing if there hasn't been one registered.
     */
    override fun getKoinApplication(): KoinApplication =
        checkNotNull(koinApplication) { "KoinApplication for TurboConnectSDK has not been started" }

    override fun startKoin(koinApplication: KoinApplication): KoinApplication {
        this.koinApplication = koinApplication
        return koinApplication
    }

    override fun startKoin(appDeclaration: KoinAppDeclaration): KoinApplication {
        return startKoin(org.koin.dsl.koinApplication(appDeclaration))
    }

    /**
     * Closes the Koin instance of the SDK
     */
    override fun stopKoin() {
        // The reference is cleared after closing, so getOrNull returns null.
        koinApplication?.close()
        koinApplication = null
    }

    /**
     * the Koin default instance.
     */
    override fun get(): Koin = getKoinApplication().koin

    /**
     * Get the Koin default instance or null
     */
    override fun getOrNull(): Koin? = koinApplication?.koin

    /**
     * Builds a new [KoinApplication] Instance using the configuration by the sdk by passing it by way of [KoinSetup]
     * Sets the newly created global instance
     */
    override fun buildKoinApplication(application: Application, tokenAuthenticator: TokenAuthenticator) {
        // Each call builds a fresh application and replaces the previous reference without closing
        // it.
        KoinSetup(application, tokenAuthenticator).let { koinApplication = org.koin.dsl.koinApplication(it) }
    }

    /**
     * Allows any SDK sub sdks to register their own Koin modules when the SDK is started.
     * @param modules the list of modules to load
     */
    override fun loadKoinModules(modules: List<Module>) {
        // These modules are added to the existing application, and the call is silently ignored
        // when none has been built.
        koinApplication?.modules(modules)
    }

    /**
     * Allows any SDK sub sdks to unregister their own Koin modules when the SDK is stopped.
     * @param modules the list of modules to unload
     */
    override fun unloadKoinModules(modules: List<Module>) {
        // Unloading is also ignored when no application exists, so calling it before building or
        // after stopping never throws.
        koinApplication?.koin?.unloadModules(modules)
    }

    /**
     * Allows any SDK sub sdks to register their own Koin modules when the SDK is started.
     * @param module the module to load
     */
    override fun loadKoinModules(module: Module) {
        // This wraps a single module so it follows the same path as the list overload.
        koinApplication?.modules(listOf(module))
    }

    /**
     * Allows any SDK sub sdks to unregister their own Koin modules when the SDK is stopped.
     * @param module the module to unload
     */
    override fun unloadKoinModules(module: Module) {
        // This wraps a single module so it follows the same path as the list overload.
        koinApplication?.koin?.unloadModules(listOf(module))
    }
}
