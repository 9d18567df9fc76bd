package com.dorsavia.turboconnect.koin

import behavior.BehaviorConverter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The type is declared as Any, so consumers must cast the BehaviorConverter themselves.
 */
object ScopeFactoryDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, p2: ParametersHolder): Any = BehaviorConverter.create()
}
