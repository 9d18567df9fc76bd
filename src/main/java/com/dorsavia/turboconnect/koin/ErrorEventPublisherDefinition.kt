/*
 * Koin factory that wraps the rendezvous publisher of ErrorEventUpdate values, registered as
 * "ErrorPublisher", in an ErrorEventPublisher with the shared dispatcher provider.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.pubsub.ErrorEventUpdate
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.pubsub.ErrorEventPublisher
import com.dorsavia.turboconnect.pubsub.RendezvousPublisher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object ErrorEventPublisherDefinition : Function2<Scope, ParametersHolder, ErrorEventPublisher> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ErrorEventPublisher {
        // The qualifier name differs from the wrapper's type name, so a rename must change both
        // the registration and this lookup together.
        return ErrorEventPublisher(
            scope.get<RendezvousPublisher<ErrorEventUpdate>>(StringQualifier("ErrorPublisher")),
            scope.get<DispatcherProvider>()
        )
    }
}
