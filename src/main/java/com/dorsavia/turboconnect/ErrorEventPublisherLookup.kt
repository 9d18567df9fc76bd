/*
 * Fetches an ErrorEventPublisher through Koin whenever the function is called. The scope is read
 * at call time rather than captured at construction, and the qualifier and parameters go straight
 * to the lookup.
 */
package com.dorsavia.turboconnect

import org.koin.core.annotation.KoinInternalApi

import org.koin.core.parameter.ParametersDefinition

import com.dorsavia.turboconnect.pubsub.ErrorEventPublisher
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier

internal class ErrorEventPublisherLookup(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
): () -> ErrorEventPublisher {
    /**
     * Reaching rootScope goes through scopeRegistry, which Koin marks as internal, so this opt-in
     * is required.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ErrorEventPublisher {
        // Use the component's own scope when it has one, otherwise the root scope
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        return scope.get(ErrorEventPublisher::class, qualifier, parameters)
    }
}
