package com.dorsavia.core.koin

import org.koin.core.scope.Scope
import pf.a_2

/**
 * Wraps the map resolved from the scope; that map must already be registered before this factory
 * runs.
 */
object MapBackedFactory : Function2<Scope, a_2, Any> {
    override fun invoke(scope: Scope, parameters: a_2): Any {
        return MapViewModelFactory(
            scope.a<Map<Any, (a_2) -> Any>>(null, Map::class, null)
        )
    }
}
