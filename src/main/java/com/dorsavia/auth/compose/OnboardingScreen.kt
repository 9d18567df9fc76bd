/*
 * Hosts the onboarding UI that AuthConfig supplies inside the base state screen, which carries no
 * view state or effects, only OnBoardingAction events.
 */
package com.dorsavia.auth.compose

import androidx.compose.runtime.Composable
import com.dorsavia.auth.AuthConfig
import com.dorsavia.design.components.base.BaseStateScreen
import kotlinx.coroutines.flow.SharedFlow
import org.koin.core.component.KoinComponent

class OnboardingScreen(private val route: AuthConfig) : BaseStateScreen<Unit, OnBoardingAction, Unit, NavigationEffectHandler>(), KoinComponent {

    override fun screenName(): String = "onboarding"

    @Composable
    override fun Screen(
        viewState: Unit,
        processUiAction: (OnBoardingAction) -> Unit,
        uiEffectFlow: SharedFlow<Unit>
    ) {
        // Both viewState and uiEffectFlow go unused, and actions from the config's UI go straight
        // to processUiAction.
        route.OnBoardingScreen(processUiAction)
    }
}
