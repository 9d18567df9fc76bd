/*
 * Koin factory that wraps the scope's NotifyParameterPublisher in a NotifyPublisher together with
 * the dispatcher provider. The ParametersHolder is not read, and both dependencies are resolved by
 * type without qualifiers.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.pubsub.NotifyParameterPublisher
import com.dorsavia.turboconnect.pubsub.NotifyPublisher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NotifyPublisherProvider : Function2<Scope, ParametersHolder, NotifyPublisher> {
    override fun invoke(scope: Scope, it: ParametersHolder): NotifyPublisher {
        val publisher : NotifyParameterPublisher = scope.get()
        val dispatcherProvider : DispatcherProvider = scope.get()
        return NotifyPublisher(publisher, dispatcherProvider)
    }
}
