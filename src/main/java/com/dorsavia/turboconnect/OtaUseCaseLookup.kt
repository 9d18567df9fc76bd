/*
 * Acts as a deferred getter for OtaUseCase. Each invocation selects the component's scope or
 * Koin's root scope and resolves the type there, using the given qualifier and parameters.
 */
package com.dorsavia.turboconnect

import org.koin.core.annotation.KoinInternalApi

import org.koin.core.parameter.ParametersDefinition

import com.dorsavia.turboconnect.usecase.ota.OtaUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier

internal class OtaUseCaseLookup(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
): () -> OtaUseCase {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): OtaUseCase {
        // Use the component's own scope when it has one, otherwise the root scope
        val scope = if (component is KoinScopeComponent) {
            // A KoinScopeComponent resolves against its own scope, so scoped definitions take
            // effect here.
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        return scope.get(OtaUseCase::class, qualifier, parameters)
    }
}
