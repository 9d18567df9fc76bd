/*
 * Builds a SignInFormViewModel for Koin from scope-resolved dependencies, leaving the parameters
 * holder unused. It asks for the same navigator and the same two qualified argument holders as the
 * reset-password view model factory, so whether both view models share those instances depends on
 * how the definitions are registered. Holders are selected only by string qualifier.
 */
package com.dorsavia.auth.koin

import app.browser.CoroutineDispatchers
import com.dorsavia.auth.AuthConfig
import com.dorsavia.auth.compose.OnBoardingNavigator
import com.dorsavia.auth.ui.SignInFormViewModel
import com.dorsavia.auth.ui.SignInInteractors
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object SignInFormViewModelFactory : Function2<Scope, ParametersHolder, SignInFormViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SignInFormViewModel {
        return SignInFormViewModel(
            navigationHandler = scope.get<OnBoardingNavigator>(),
            signInScreenArguments = scope.get(named("SignInNavigationArgumentHolder")),
            forgotPasswordScreenArguments = scope.get(named("ForgotPasswordNavigationArgumentHolder")),
            config = scope.get<AuthConfig>(),
            signInInteractors = scope.get<SignInInteractors>(),
            dispatchers = scope.get<CoroutineDispatchers>(),
        )
    }
}
