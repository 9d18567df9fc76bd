/*
 * An empty Module configuration block that registers nothing when applied.
 */
package com.dorsavia.auth.koin

import org.koin.core.module.Module

internal val NoOpModuleConfig: Module.() -> Unit = {}
