/*
 * Koin factory that passes the resolving scope itself to a new InputStreamLoader.
 */
package com.dorsavia.turboconnect.koin

import com.dorsavia.turboconnect.koin.InputStreamLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScopedObjectDefinition : Function2<Scope, ParametersHolder, InputStreamLoader> {
    override fun invoke(scope: Scope, parameterSet: ParametersHolder): InputStreamLoader {
        // The parameters are ignored, and only the scope is passed on.
        return InputStreamLoader(scope)
    }
}
