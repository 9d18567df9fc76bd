/*
 * Koin definition that creates a new BufferedPublisher typed to Any on each call and exposes it
 * star-projected; it needs no dependencies.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.pubsub.BufferedPublisher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BufferedPublisherProvider : Function2<Scope, ParametersHolder, BufferedPublisher<*>> {
    override fun invoke(p1: Scope, p2: ParametersHolder): BufferedPublisher<*> {
        return BufferedPublisher<Any>()
    }
}
