/*
 * Koin definition that constructs an OnboardingScreen from the scope's AuthConfig; the
 * OnBoardingNavigator definition resolves this screen as its host.
 */
package com.dorsavia.auth.koin

import com.dorsavia.auth.AuthConfig
import com.dorsavia.auth.compose.OnboardingScreen
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OnboardingScreenFactory : Function2<Scope, ParametersHolder, OnboardingScreen> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OnboardingScreen {
        return OnboardingScreen(scope.get<AuthConfig>())
    }
}
