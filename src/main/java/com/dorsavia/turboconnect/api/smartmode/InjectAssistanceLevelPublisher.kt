/*
 * Lazy provider whose invoke resolves an AssistanceLevelPublisher from Koin through the given
 * component, passing the stored qualifier and parameters on every call rather than caching the
 * result.
 */
package com.dorsavia.turboconnect.api.smartmode

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class InjectAssistanceLevelPublisher(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AssistanceLevelPublisher {

    override fun invoke(): AssistanceLevelPublisher {
        return thisInject.get<AssistanceLevelPublisher>(qualifier, parameters)
    }
}
