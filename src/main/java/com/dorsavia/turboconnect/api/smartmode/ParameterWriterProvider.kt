/*
 * Resolves a ParameterWriter from Koin each time it is invoked, with the given qualifier and
 * parameters. It uses the component's own scope when the component is a KoinScopeComponent and the
 * root scope otherwise.
 */
package com.dorsavia.turboconnect.api.smartmode

import com.dorsavia.turboconnect.pubsub.ParameterWriter
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ParameterWriterProvider(
    private val inject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ParameterWriter {
    /**
     * Reading the root scope through scopeRegistry requires opting in to Koin's internal API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ParameterWriter {
        val scope = if (inject is KoinScopeComponent)
            inject.scope
        else
            inject.getKoin().scopeRegistry.rootScope
        // Lookup happens on every call, so the scope's definition decides whether the same writer
        // instance comes back.
        return scope.get(ParameterWriter::class, qualifier, parameters)
    }

}
