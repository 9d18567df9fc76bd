/*
 * Holds two composable lambdas that are created once. Each one draws a navigation screen's content
 * for the given back stack entry, and neither passes on the animated visibility scope.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry
import navigation.Screen

object ComposableSingletons {
    /**
     * Forwards the entry to Screen.BikeRegister.content with a changed value of 56.
     */
    val bikeRegisterLambda: ComposableLambda =
        composableLambdaInstance(419717444, false) { scope: AnimatedVisibilityScope, navBackStackEntry: NavBackStackEntry, composer: Composer, _: Int ->
            Screen.BikeRegister.content.invoke(navBackStackEntry, composer, 56)
        }

    /**
     * Does the same for Screen.CreatePin with the same changed value.
     */
    val createPinLambda: ComposableLambda =
        composableLambdaInstance(96311419, false) { scope: AnimatedVisibilityScope, navBackStackEntry: NavBackStackEntry, composer: Composer, _: Int ->
            Screen.CreatePin.content.invoke(navBackStackEntry, composer, 56)
        }

}
