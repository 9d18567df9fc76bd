package com.dorsavia.core.koin

import com.dorsavia.core.network.NetworkEventSource
import org.koin.core.scope.Scope
import pf.a_2

/**
 * Creates a new event source with no dependencies from the scope.
 */
object NetworkFactory : Function2<Scope, a_2, Any> {
    override fun invoke(scope: Scope, parameters: a_2): Any {
        return NetworkEventSource()
    }
}
