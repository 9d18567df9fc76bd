/*
 * Koin definition that returns the existing ForgotPasswordScreen value instead of constructing
 * one, so every resolution yields that same instance.
 */
package com.dorsavia.auth.koin

import com.dorsavia.auth.ui.composables.ForgotPasswordScreen
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ForgotPasswordComposablesProvider : Function2<Scope, ParametersHolder, ForgotPasswordScreen> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ForgotPasswordScreen {
        return ForgotPasswordScreen
    }
}
