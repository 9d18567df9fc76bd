/*
 * Returns a DispatcherProvider from Koin each time it is invoked. It chooses, per call, between
 * the component's scope and the root scope and forwards the optional qualifier and parameters.
 */
package com.dorsavia.turboconnect

import org.koin.core.annotation.KoinInternalApi

import org.koin.core.parameter.ParametersDefinition

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier

/**
 * A null qualifier and null parameters mean an unqualified lookup with no injected parameters.
 */
internal class DispatcherProviderLookup(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
): () -> DispatcherProvider {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): DispatcherProvider {
        // Use the component's own scope when it has one, otherwise the root scope
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        return scope.get(DispatcherProvider::class, qualifier, parameters)
    }
}
