package com.dorsavia.android.ui.composables

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.navigation.NavGraphBuilder
import com.google.accompanist.navigation.animation.composable
import app.navigation.Screen

/**
 * Registers two routes, each with its own transitions: the enable-lock sheet's register and create-PIN
 * steps. Each shows its route's content (BikeEnableSystemLockScreen's nested nav host is built on it).
 */
@OptIn(ExperimentalAnimationApi::class)
val animatedNavHostBuilder: NavGraphBuilder.() -> Unit = {
    composable(
        route = Screen.BikeRegister.route,
        enterTransition = ScanBikesEnterTransition,
        popEnterTransition = EnterTransitionSpec,
        content = { Screen.BikeRegister.data.content(it) }
    )
    composable(
        route = Screen.CreatePin.route,
        exitTransition = ExitTransitionSpec,
        popEnterTransition = ReverseEnterTransitionSpec,
        content = { Screen.CreatePin.data.content(it) }
    )
}
