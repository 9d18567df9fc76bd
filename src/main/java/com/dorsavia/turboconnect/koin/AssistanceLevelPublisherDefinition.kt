/*
 * Creates the assistance level publisher from the dispatcher provider and an Int state publisher.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.api.smartmode.AssistanceLevelPublisher
import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import com.dorsavia.turboconnect.pubsub.StatePublisher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object AssistanceLevelPublisherDefinition : (Scope, ParametersHolder) -> AssistanceLevelPublisher {
    override fun invoke(scope: Scope, p2: ParametersHolder): AssistanceLevelPublisher {
        val dispatcherProvider = scope.get<DispatcherProvider>()
        // The name "SingleValuePublisher" picks this StatePublisher, since Koin matches the class
        // and not the Int type argument.
        val statePublisher = scope.get<StatePublisher<Int>>(named("SingleValuePublisher"))
        return AssistanceLevelPublisher(
            dispatcherProvider,
            statePublisher
        )
    }
}
