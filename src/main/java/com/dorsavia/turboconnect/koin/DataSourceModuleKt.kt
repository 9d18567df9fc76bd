/*
 * Turns the data-source binding lambda into a loadable Koin module.
 */
package com.dorsavia.turboconnect.koin

/**
 * Built once when first read; this module must be passed to the Koin start-up call.
 */
internal val dataSourceModule = org.koin.dsl.module(moduleDeclaration = DataSourceModuleDefinition)
