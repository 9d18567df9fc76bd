package com.dorsavia.turboconnect.koin

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Ignores scope and parameters; every value comes from JsonConfig alone.
 */
val SharedDefinitionFactory: Function2<Scope, ParametersHolder, ne.a_2> = { _, _ ->
    n4.a_2.s(JsonConfig)
}
