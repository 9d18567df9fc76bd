package com.dorsavia.turboconnect

import com.dorsavia.turboconnect.usecase.tune.PresetsUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier

/**
 * Deferred lookup of a PresetsUseCase, resolved on each invocation, not when this object is
 * created.
 */
class PresetsUseCaseLookup(
    private val component: KoinComponent,
    private val qualifier: a_2?,
    private val parameters: (() -> Any)?
): () -> PresetsUseCase {
    override fun invoke(): PresetsUseCase {
        // Use the component's own scope when it has one, otherwise the root scope
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().a.d
        }
        // A null qualifier or null parameters are handed to the scope as they are.
        return scope.a(parameters, PresetsUseCase::class, qualifier)
    }
}
