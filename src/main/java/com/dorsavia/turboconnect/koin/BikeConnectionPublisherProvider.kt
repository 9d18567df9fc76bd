/*
 * Koin factory that combines a named connection-state publisher with the dispatcher provider into
 * a BikeConnectionPublisher. The ParametersHolder, called it here, is never read.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.pubsub.ConnectionStateUpdate
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.pubsub.BikeConnectionPublisher
import com.dorsavia.turboconnect.pubsub.StatePublisher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object BikeConnectionPublisherProvider : Function2<Scope, ParametersHolder, BikeConnectionPublisher> {
    override fun invoke(scope: Scope, it: ParametersHolder): BikeConnectionPublisher {
        // The "ConnectPublisher" qualifier must match the name on the StatePublisher definition,
        // because an unqualified get would look up a different definition that may not exist.
        val publisher : StatePublisher<ConnectionStateUpdate> = scope.get(named("ConnectPublisher"))
        val dispatcherProvider : DispatcherProvider = scope.get()    
        return BikeConnectionPublisher(
            publisher, dispatcherProvider
        )
    }
}
