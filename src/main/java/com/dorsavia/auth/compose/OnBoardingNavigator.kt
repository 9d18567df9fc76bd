package com.dorsavia.auth.compose

import androidx.navigation.NavHostController
import com.dorsavia.core.logging.LogSeverity
import com.dorsavia.core.logging.Logger

class OnBoardingNavigator(val host: OnboardingScreen) {
    var navController: NavHostController? = null
    /**
     * Navigating with no NavController attached only logs an error and leaves the screen
     * unchanged.
     */
    fun navigate(destination: Route) {
        // The onboarding start screen is already on the back stack, so it is popped back to instead of pushed again
        (if (destination == Route.OnBoarding) {
            // Popping with inclusive false keeps the onboarding entry itself as the visible
            // destination.
            navController?.popBackStack(destination.route, false)
        } else {
            navController?.navigate(destination.route)
        }) ?: run {
            Logger.error(
                this,
                "Attempted to navigate when navController is null",
                mapOf("route" to destination.route),
                LogSeverity.ERROR
            )
        }
    }
    enum class Route(val route: String) {
        OnBoarding("onBoarding"),
        SignIn("signIn"),
        ForgotPassword("forgotPassword"),
        CreateAccount("createAccount")
    }
}
