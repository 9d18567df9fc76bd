/*
 * Resolves a ParameterReader through the given KoinComponent whenever invoked, forwarding the
 * nullable qualifier and parameter definition captured at construction; nothing is cached between
 * calls.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.pubsub.ParameterReader
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class InjectParameterReader(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ParameterReader {

    override fun invoke(): ParameterReader {
        return thisInject.get<ParameterReader>(qualifier, parameters)
    }
}
