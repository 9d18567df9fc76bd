/*
 * Builds a ResetPasswordViewModel for Koin by resolving each collaborator from the calling scope,
 * and ignores the parameters holder. The two navigation argument holders are told apart only by
 * their string qualifiers, so both qualified definitions must be resolvable wherever this factory
 * runs.
 */
package com.dorsavia.auth.koin

import app.browser.CoroutineDispatchers
import com.dorsavia.auth.compose.OnBoardingNavigator
import com.dorsavia.auth.ui.AccountState
import com.dorsavia.auth.ui.ResetPasswordViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ResetPasswordViewModelFactory : Function2<Scope, ParametersHolder, ResetPasswordViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ResetPasswordViewModel {
        return ResetPasswordViewModel(
            navigationHandler = scope.get<OnBoardingNavigator>(),
            signInScreenArguments = scope.get(named("SignInNavigationArgumentHolder")),
            forgotPasswordScreenArguments = scope.get(named("ForgotPasswordNavigationArgumentHolder")),
            accountState = scope.get<AccountState>(),
            dispatchers = scope.get<CoroutineDispatchers>(),
        )
    }
}
