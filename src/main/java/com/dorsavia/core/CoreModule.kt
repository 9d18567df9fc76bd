package com.dorsavia.core

import org.koin.core.module.Module

/**
 * The Koin module declaration that provides the [CoreConfig].
 */
class CoreModule(private val coreConfig: CoreConfig) : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Factory hands back the same captured instance on every resolution, so each consumer sees
        // one shared config.
        module.factory { coreConfig }
    }
}
