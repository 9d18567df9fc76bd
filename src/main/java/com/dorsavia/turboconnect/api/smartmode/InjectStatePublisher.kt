/*
 * Public provider that asks the KoinComponent for a StatePublisher with a star-projected type on
 * each invoke, so the element type is not checked here; qualifier and parameters are forwarded
 * unchanged.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.pubsub.StatePublisher
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

public class InjectStatePublisher(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> StatePublisher<*> {

    override fun invoke(): StatePublisher<*> {
        return thisInject.get<StatePublisher<*>>(qualifier, parameters)
    }
}
