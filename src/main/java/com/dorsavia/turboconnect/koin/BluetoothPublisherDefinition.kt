/*
 * Koin factory that wraps the state publisher registered as "BluetoothStatePublisher" in a
 * BluetoothPublisher, along with the shared dispatcher provider.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.pubsub.BluetoothStateEvent
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.pubsub.BluetoothPublisher
import com.dorsavia.turboconnect.pubsub.StatePublisher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object BluetoothPublisherDefinition : Function2<Scope, ParametersHolder, BluetoothPublisher> {
    /**
     * Generic arguments are erased at runtime, so the qualifier is what sets this StatePublisher
     * apart from other StatePublisher bindings.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BluetoothPublisher =
        BluetoothPublisher(
            scope.get<StatePublisher<BluetoothStateEvent>>(StringQualifier("BluetoothStatePublisher")),
            scope.get<DispatcherProvider>()
        )
}
