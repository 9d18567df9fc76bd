/*
 * Creates a NotifyParameterPublisher that wraps the dependency Koin registers under the qualifier
 * NotifyPublisherProvider.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.pubsub.NotifyParameterPublisher
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named

/**
 * Koin throws if no definition exists under that name, and the type comes from the constructor
 * parameter.
 */
internal val NotifyParameterPublisherFactory: (scope: Scope, parametersHolder: ParametersHolder) -> NotifyParameterPublisher =  { scope, _ ->
    NotifyParameterPublisher(
        scope.get(named("NotifyPublisherProvider"))
    )
}
