/*
 * Supplies a DispatcherProvider to Koin, constructed directly with no dependencies.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The scope and parameters are both unused.
 */
internal val DispatcherProviderDefinition: (Scope, ParametersHolder) -> DispatcherProvider = { scope, _ ->
    DispatcherProvider()
}
