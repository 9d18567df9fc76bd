/*
 * Koin factory that wraps the publisher registered as "KnownBikesPublisher" in a
 * KnownBikesPublisher, using the shared dispatcher provider.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.pubsub.KnownBikesEvent
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.pubsub.KnownBikesPublisher
import com.dorsavia.turboconnect.pubsub.Publisher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object KnownBikesPublisherDefinition : Function2<Scope, ParametersHolder, KnownBikesPublisher> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): KnownBikesPublisher {
        // KnownBikesEvent fills both type arguments, and the qualifier repeats the wrapper's class
        // name, so the inner and outer bindings differ only by type.
        return KnownBikesPublisher(
            scope.get<Publisher<KnownBikesEvent, KnownBikesEvent>>(StringQualifier("KnownBikesPublisher")),
            scope.get<DispatcherProvider>()
        )
    }
}
