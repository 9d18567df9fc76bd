/*
 * Koin definition that builds a new AuthStateHolder, ignoring scope and parameters;
 * AuthKoinModules binds it as the single ForgotPassword argument holder.
 */
package com.dorsavia.auth.koin

object AuthStateHolderFactory: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> com.dorsavia.auth.AuthStateHolder {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): com.dorsavia.auth.AuthStateHolder = com.dorsavia.auth.AuthStateHolder()
}
