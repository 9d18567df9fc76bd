package com.dorsavia.turboconnect.koin

import kotlinx.coroutines.sync.Mutex
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Ignores scope and parameters and makes a fresh queue lock.
 */
internal val ServiceDefinition = { _: Scope, _: ParametersHolder -> Mutex() }
