/*
 * Koin definition that returns the existing SignInScreen value rather than constructing one, so
 * each resolution gives the same instance.
 */
package com.dorsavia.auth.koin

import com.dorsavia.auth.ui.composables.SignInScreen
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SignInComposablesProvider : Function2<Scope, ParametersHolder, SignInScreen> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SignInScreen {
        return SignInScreen
    }
}
