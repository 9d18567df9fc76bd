/*
 * Supplies NetworkEvents as a new NetworkEventSource that needs nothing from the scope or
 * parameters.
 */
package com.dorsavia.core.koin

import com.dorsavia.core.network.NetworkEvents
import com.dorsavia.core.network.NetworkEventSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object NetworkFactory : Function2<Scope, ParametersHolder, NetworkEvents> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NetworkEvents {
        return NetworkEventSource()
    }
}
