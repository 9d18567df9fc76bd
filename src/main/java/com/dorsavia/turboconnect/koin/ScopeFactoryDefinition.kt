package com.dorsavia.turboconnect.koin

import kotlinx.coroutines.sync.Mutex
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * A fresh queue lock on each call.
 */
internal object ScopeFactoryDefinition : (Scope, ParametersHolder) -> Mutex {
    override fun invoke(scope: Scope, p2: ParametersHolder): Mutex = Mutex()
}
