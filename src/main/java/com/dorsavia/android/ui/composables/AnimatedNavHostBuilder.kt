package com.dorsavia.android.ui.composables

import androidx.navigation.NavGraphBuilder
import com.google.accompanist.navigation.animation.composable
import navigation.Screen

/**
 * Registers two routes, each with its own enter and exit transition. Content comes from shared
 * lambdas in ComposableSingletons, so one instance is reused every time the graph is built.
 */
val animatedNavHostBuilder: NavGraphBuilder.() -> Unit = {
    composable(
        route = Screen.BikeRegister.route,
        enterTransition = ScanBikesEnterTransition,
        exitTransition = EnterTransitionSpec,
        content = ComposableSingletons.bikeRegisterLambda
    )
    composable(
        route = Screen.CreatePin.route,
        enterTransition = ExitTransitionSpec,
        exitTransition = ReverseEnterTransitionSpec,
        content = ComposableSingletons.createPinLambda
    )
}
