/*
 * Builds a ReadPublisher for Koin, injecting the dispatchers and JSON serializer that the scope
 * resolves.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.pubsub.ReadPublisher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ReadPublisherDefinition: (Scope, ParametersHolder) -> ReadPublisher = { scope, _ ->
    ReadPublisher(
        dispatchers = scope.get(),
        jsonSerializer = scope.get()
    )
}
