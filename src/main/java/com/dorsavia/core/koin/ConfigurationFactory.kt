package com.dorsavia.core.koin

import org.koin.core.scope.Scope
import pf.a_2

object ConfigurationFactory : Function2<Scope, a_2, Any> {
    override fun invoke(scope: Scope, parameters: a_2): Any {
        // Returns the current configuration object at resolution time.
        return n4.a_2.M(scope).resources.configuration
    }
}
