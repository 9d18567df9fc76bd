/*
 * Koin factory that produces a new BufferedPublisher<Any?> and returns it star-projected, leaving
 * the scope and parameters unused.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.pubsub.BufferedPublisher
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val BufferedPublisherFactory: (scope: Scope, parametersHolder: ParametersHolder) -> BufferedPublisher<*> = { _, _ ->
    BufferedPublisher<Any?>()
}
