/*
 * Koin factory that returns a new, untyped StatePublisher and takes nothing from the scope.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.pubsub.StatePublisher
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object StatePublisherDefinition3 : (Scope, ParametersHolder) -> StatePublisher<Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StatePublisher<Any?> {
        return StatePublisher()
    }
}
