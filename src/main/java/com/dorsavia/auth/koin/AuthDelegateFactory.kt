/*
 * Koin definition that builds an AuthDelegate around the ProfileStore resolved from the scope;
 * injected parameters are unused.
 */
package com.dorsavia.auth.koin

import com.dorsavia.auth.AuthDelegate
import com.dorsavia.auth.ProfileStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthDelegateFactory : Function2<Scope, ParametersHolder, AuthDelegate> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthDelegate {
        return AuthDelegate(scope.get<ProfileStore>())
    }
}
