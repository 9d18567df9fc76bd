/*
 * Registers the four auth screens as composable destinations, each getting its view model from
 * Koin, inside a nested navigation graph. The class is itself a function over a NavGraphBuilder,
 * and navGraph wraps that function in the nested graph. navGraph must run before any navigation,
 * because it gives the controller to the shared navigator, whose navigate only logs an error while
 * that controller is null.
 */
package com.dorsavia.auth.compose

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.dorsavia.auth.ui.AccountViewModel
import com.dorsavia.auth.ui.ResetPasswordViewModel
import com.dorsavia.auth.ui.SignInFormViewModel
import com.dorsavia.auth.ui.composables.CreateAccountScreen
import com.dorsavia.auth.ui.composables.ForgotPasswordScreen
import com.dorsavia.auth.ui.composables.SignInScreen
import org.koin.androidx.compose.koinViewModel

/**
 * Delegates invoke to this lambda, so invoke(builder) adds the routes straight to whichever
 * builder it receives; navGraph passes the nested graph's builder.
 */
class AuthNavGraphBuilder(private val navigator: OnBoardingNavigator) : (NavGraphBuilder) -> Unit by ({ builder: NavGraphBuilder ->
    builder.composable(route = OnBoardingNavigator.Route.OnBoarding.route) {
        // The onboarding start route draws the navigator's host screen rather than a standalone
        // screen.
        navigator.host.Content(koinViewModel<NavigationEffectHandler>())
    }
    builder.composable(route = OnBoardingNavigator.Route.SignIn.route) {
        SignInScreen.Content(koinViewModel<SignInFormViewModel>())
    }
    builder.composable(route = OnBoardingNavigator.Route.ForgotPassword.route) {
        ForgotPasswordScreen.Content(koinViewModel<ResetPasswordViewModel>())
    }
    builder.composable(route = OnBoardingNavigator.Route.CreateAccount.route) {
        CreateAccountScreen.Content(koinViewModel<AccountViewModel>())
    }
}) {
    /**
     * Adds the auth routes to the app's graph, nested under the route "auth" (MainViewState's
     * routeToAuthNavGraph) that starts on onboarding; the navigator then moves on [navController].
     */
    fun navGraph(builder: NavGraphBuilder, navController: NavController) {
        // The cast throws a ClassCastException unless the controller passed in is a
        // NavHostController.
        navigator.navController = navController as NavHostController
        // Inside this block, this is the nested builder, so invoke registers the four routes under
        // "auth".
        builder.navigation(startDestination = OnBoardingNavigator.Route.OnBoarding.route, route = "auth") { invoke(this) }
    }
}
