package com.dorsavia.core.koin

import org.koin.core.scope.Scope
import pf.a_2

/**
 * Returns a new DefaultModelFactory on each call and ignores the scope.
 */
object DefaultInstanceFactory : Function2<Scope, a_2, Any> {
    override fun invoke(scope: Scope, parameters: a_2): Any {
        return DefaultModelFactory()
    }
}
