/*
 * Koin definition that creates OnBoardingInteractors from the AuthConfig resolved in the scope;
 * parameters passed at injection are ignored.
 */
package com.dorsavia.auth.koin

import com.dorsavia.auth.AuthConfig
import com.dorsavia.auth.compose.OnBoardingInteractors
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OnBoardingInteractorsFactory : Function2<Scope, ParametersHolder, OnBoardingInteractors> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OnBoardingInteractors {
        return OnBoardingInteractors(scope.get<AuthConfig>())
    }
}
