/*
 * Returns a new StatePublisher<Any> on each invocation. Neither the scope nor the parameters are
 * used.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.pubsub.StatePublisher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val PublisherFactory = { _: Scope, _: ParametersHolder ->
    StatePublisher<Any>()
}
