/*
 * Koin factory that returns a new RendezvousPublisher carrying Unit, with no dependencies from the
 * scope.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.pubsub.RendezvousPublisher
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object RendezvousPublisherDefinition : (Scope, ParametersHolder) -> RendezvousPublisher<Unit> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RendezvousPublisher<Unit> {
        return RendezvousPublisher()
    }
}
