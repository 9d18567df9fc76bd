/*
 * Turns onboarding button taps into navigation results. For either tap, it prepares the terms and
 * privacy URLs through the user config, records an analytics event with the button's text, then
 * emits one Navigate result for sign-in or create-account. There is no standing result stream, so
 * results come only from processAction.
 */
package com.dorsavia.auth.compose

import com.dorsavia.auth.AuthConfig
import com.dorsavia.auth.util.CreateAccountSelectedEvent
import com.dorsavia.auth.util.SignInSelectedEvent
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow

class OnBoardingInteractors(
    val authScope: AuthConfig,
) : ActionFlowHandler<OnBoardingAction, NavigationResult> {
    /**
     * All analytics events from the taps are sent to this config.
     */
    val sessionStore = authScope.analyticsConfig
    override fun getResultFlow(): Flow<NavigationResult> = emptyFlow()

    override fun processAction(action: OnBoardingAction): Flow<NavigationResult> {
        // Each branch builds a cold flow, so the URL preparation, the event and the emit run only
        // when the result is collected, and they run again on every collection.
        return when (action) {
            is OnBoardingAction.OnSignInClicked -> flow {
                val context = action.context
                // Passes the terms-of-use URL on its own and the terms-and-conditions and privacy
                // URLs as a list, the same for both taps.
                authScope.userConfig.prepareUrls(
                    context,
                    authScope.termsOfUseUrl,
                    listOf(authScope.termsAndConditionsUrl, authScope.privacyPolicyUrl)
                )
                sessionStore.onEvent(
                    SignInSelectedEvent(
                        buttonTextKey = action.buttonTextKey,
                        buttonText = action.buttonText
                    )
                )
                // Emitted last, so navigation is requested only after the URLs are prepared and
                // the event is sent.
                emit(NavigationResult.Navigate(OnBoardingNavigator.Route.SignIn))
            }

            is OnBoardingAction.OnCreateAccountClicked -> flow {
                val context = action.context
                authScope.userConfig.prepareUrls(
                    context,
                    authScope.termsOfUseUrl,
                    listOf(authScope.termsAndConditionsUrl, authScope.privacyPolicyUrl)
                )
                sessionStore.onEvent(
                    CreateAccountSelectedEvent(
                        buttonTextKey = action.buttonTextKey,
                        buttonText = action.buttonText
                    )
                )
                emit(NavigationResult.Navigate(OnBoardingNavigator.Route.CreateAccount))
            }
        }
    }

    /**
     * Returns BLOCK_SEQUENTIAL for every action, whichever tap it is.
     */
    override fun indexOf(action: OnBoardingAction): Int = ActionFlowHandler.BLOCK_SEQUENTIAL
}
