/*
 * Koin factory that wraps the generic publisher registered as "ScanEventPublisher" in a
 * BikeScannerPublisher, together with the shared dispatcher provider.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.pubsub.ScanEvent
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.pubsub.BikeScannerPublisher
import com.dorsavia.turboconnect.pubsub.Publisher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object BikeScannerPublisherDefinition : Function2<Scope, ParametersHolder, BikeScannerPublisher> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BikeScannerPublisher {
        // The first type argument is a star projection, so this lookup fixes only the second one,
        // ScanEvent.
        return BikeScannerPublisher(
            scope.get<Publisher<*, ScanEvent>>(StringQualifier("ScanEventPublisher")),
            scope.get<DispatcherProvider>()
        )
    }
}
