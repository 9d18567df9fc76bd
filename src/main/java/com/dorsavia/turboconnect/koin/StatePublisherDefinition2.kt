/*
 * Each run of this definition constructs a new StatePublisher typed to Any, and it uses nothing
 * from the scope.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.pubsub.StatePublisher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val StatePublisherDefinition2: (Scope, ParametersHolder) -> StatePublisher<Any> = { scope, _ ->
    StatePublisher()
}
