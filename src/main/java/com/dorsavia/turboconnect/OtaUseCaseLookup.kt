package com.dorsavia.turboconnect

import com.dorsavia.turboconnect.usecase.ota.OtaUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier

/**
 * Deferred lookup of an OtaUseCase, resolved on each invocation, not when this object is created.
 */
class OtaUseCaseLookup(
    private val component: KoinComponent,
    private val qualifier: a_2?,
    private val parameters: (() -> Any)?
): () -> OtaUseCase {
    override fun invoke(): OtaUseCase {
        // Use the component's own scope when it has one, otherwise the root scope
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().a.d
        }
        // A null qualifier or null parameters are handed to the scope as they are.
        return scope.a(parameters, OtaUseCase::class, qualifier)
    }
}
