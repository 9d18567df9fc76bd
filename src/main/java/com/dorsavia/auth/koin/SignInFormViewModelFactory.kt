/*
 * Builds an AccountViewModel for Koin from the onboarding navigator, the sign-in argument holder
 * chosen by its string qualifier, the create-account interactors and the dispatchers. Unlike the
 * sign-in form and reset-password factories, it needs no forgot-password holder.
 */
package com.dorsavia.auth.koin

import app.browser.CoroutineDispatchers
import com.dorsavia.auth.compose.OnBoardingNavigator
import com.dorsavia.auth.ui.CreateAccountInteractors
import com.dorsavia.auth.ui.AccountViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object AccountViewModelFactory : Function2<Scope, ParametersHolder, AccountViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AccountViewModel {
        return AccountViewModel(
            navigationHandler = scope.get<OnBoardingNavigator>(),
            signInScreenArguments = scope.get(named("SignInNavigationArgumentHolder")),
            createAccount = scope.get<CreateAccountInteractors>(),
            dispatchers = scope.get<CoroutineDispatchers>(),
        )
    }
}
