/*
 * Koin definition that creates a BufferedPublisher<Any> with no arguments and ignores any passed
 * parameters.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.pubsub.BufferedPublisher
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal val BufferedPublisherFactory2: Scope.(ParametersHolder) -> BufferedPublisher<Any> = { _ ->
    BufferedPublisher()
}
