/*
 * Koin definition that exposes the shared KoinAccess.instance; it creates nothing and ignores the
 * scope and parameters.
 */
package com.dorsavia.auth.koin

import com.dorsavia.auth.compose.KoinAccess
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KoinAccessProvider : Function2<Scope, ParametersHolder, KoinAccess> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): KoinAccess {
        return KoinAccess.instance
    }
}
