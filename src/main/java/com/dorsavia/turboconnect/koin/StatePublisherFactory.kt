/*
 * Koin definition that creates a StatePublisher<Any> with no arguments, ignoring any passed
 * parameters.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.pubsub.StatePublisher
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val StatePublisherFactory: Scope.(ParametersHolder) -> StatePublisher<Any> = { _ ->
    StatePublisher()
}
