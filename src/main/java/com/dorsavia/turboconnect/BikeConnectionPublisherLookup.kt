package com.dorsavia.turboconnect

import com.dorsavia.turboconnect.pubsub.BikeConnectionPublisher
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier

/**
 * Deferred lookup of a BikeConnectionPublisher, resolved on each invocation rather than at
 * construction time.
 */
class BikeConnectionPublisherLookup(
    private val component: KoinComponent,
    private val qualifier: a_2?,
    private val parameters: (() -> Any)?
): () -> BikeConnectionPublisher {
    override fun invoke(): BikeConnectionPublisher {
        // Use the component's own scope when it has one, otherwise the root scope
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().a.d
        }
        // A null qualifier or null parameters are handed to the scope as they are.
        return scope.a(parameters, BikeConnectionPublisher::class, qualifier)
    }
}
