/*
 * Koin definition that builds a NavigationEffectHandler from the onboarding interactors, coroutine
 * dispatchers and onboarding navigator, all resolved from the scope. The arguments are positional,
 * so their order must follow the constructor.
 */
package com.dorsavia.auth.koin

import app.browser.CoroutineDispatchers
import com.dorsavia.auth.compose.NavigationEffectHandler
import com.dorsavia.auth.compose.OnBoardingInteractors
import com.dorsavia.auth.compose.OnBoardingNavigator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationEffectHandlerFactory : Function2<Scope, ParametersHolder, NavigationEffectHandler> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NavigationEffectHandler {
        return NavigationEffectHandler(
            scope.get<OnBoardingInteractors>(),
            scope.get<CoroutineDispatchers>(),
            scope.get<OnBoardingNavigator>(),
        )
    }
}
