/*
 * Gives Koin a new DefaultModelFactory, typed as ArchMarker, on each invocation; neither the scope
 * nor the parameters are read.
 */
package com.dorsavia.core.koin

import com.dorsavia.core.arch.ArchMarker
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object DefaultInstanceFactory : Function2<Scope, ParametersHolder, ArchMarker> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ArchMarker {
        return DefaultModelFactory()
    }
}
