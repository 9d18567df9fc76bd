/*
 * Koin factory that creates a new StatePublisher of Any? on each invocation and reads nothing from
 * the scope or its parameters.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.pubsub.StatePublisher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StatePublisherDefinition : Function2<Scope, ParametersHolder, StatePublisher<Any?>> {
    override fun invoke(scope: Scope, parameterSet: ParametersHolder): StatePublisher<Any?> {
        return StatePublisher<Any?>()
    }
}
