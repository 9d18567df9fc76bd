/*
 * Koin definition that builds an OnBoardingNavigator whose host is the OnboardingScreen resolved
 * from the same scope, so that screen must be resolvable before the navigator can exist.
 */
package com.dorsavia.auth.koin

import com.dorsavia.auth.compose.OnBoardingNavigator
import com.dorsavia.auth.compose.OnboardingScreen
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OnBoardingNavigatorFactory : Function2<Scope, ParametersHolder, OnBoardingNavigator> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OnBoardingNavigator {
        return OnBoardingNavigator(
            host = scope.get<OnboardingScreen>(),
        )
    }
}
