/*
 * Creates the peripheral state update publisher from a named StatePublisher of
 * PeripheralStateUpdate and the dispatcher provider.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.pubsub.PeripheralStateUpdate
import com.dorsavia.turboconnect.pubsub.PeripheralStateUpdatePublisher
import com.dorsavia.turboconnect.pubsub.StatePublisher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object PeripheralStateUpdatePublisherDefinition : (Scope, ParametersHolder) -> PeripheralStateUpdatePublisher {

    override fun invoke(
        scope: Scope,
        parameter: ParametersHolder
    ): PeripheralStateUpdatePublisher {
        // The qualifier "PeripheralStateUpdatePublisher" selects this StatePublisher, because Koin
        // matches the class and not its type argument.
        val publisher = scope.get<StatePublisher<PeripheralStateUpdate>>(named("PeripheralStateUpdatePublisher"))
        val publisherProvider = scope.get<DispatcherProvider>()
        // The state publisher goes first and the dispatcher provider second.
        return PeripheralStateUpdatePublisher(publisher, publisherProvider)
    }

}
