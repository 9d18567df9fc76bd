package com.dorsavia.turboconnect

import com.dorsavia.turboconnect.coroutines.DispatcherProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier

/**
 * Deferred lookup of a DispatcherProvider, resolved each time it is invoked rather than once at
 * construction.
 */
class DispatcherProviderLookup(
    private val component: KoinComponent,
    private val qualifier: a_2?,
    private val parameters: (() -> Any)?
): () -> DispatcherProvider {
    override fun invoke(): DispatcherProvider {
        // Use the component's own scope when it has one, otherwise the root scope
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().a.d
        }
        // The qualifier and parameters may be null and are passed through unchanged to the
        // resolving scope.
        return scope.a(parameters, DispatcherProvider::class, qualifier)
    }
}
