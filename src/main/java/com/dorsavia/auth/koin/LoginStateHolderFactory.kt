/*
 * Koin definition that creates a new LoginStateHolder, ignoring scope and parameters;
 * AuthKoinModules binds it as the single SignIn argument holder.
 */
package com.dorsavia.auth.koin

object LoginStateHolderFactory: (org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder) -> com.dorsavia.auth.LoginStateHolder {
    override fun invoke(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.ParametersHolder): com.dorsavia.auth.LoginStateHolder = com.dorsavia.auth.LoginStateHolder()
}
