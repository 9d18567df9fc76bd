/*
 * Exposes the core Koin module, built by applying CoreModuleDefinition.
 */
package com.dorsavia.turboconnect.koin

import org.koin.core.module.Module
import org.koin.dsl.module

internal val coreModule: Module = module(moduleDeclaration = CoreModuleDefinition)
