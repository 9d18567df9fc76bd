/*
 * Enter transition for navigation: the incoming screen slides in towards the right over 700 ms,
 * but only when the route of the entry being left equals the scan-bikes route.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry
import app.navigation.Screen

// Slides the screen in only when arriving from the bike scan screen.
object ScanBikesEnterTransition : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition?> {
    override fun invoke(p1: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? {
        return if (p1.initialState.destination.route == Screen.ScanBikes.route) {
            p1.slideIntoContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Right,
                animationSpec = tween(
                    durationMillis = 700,
                ),
            )
        } else {
            // For any other origin, including an entry with a null route, no transition is
            // returned.
            null
        }
    }
}
