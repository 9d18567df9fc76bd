/*
 * Builds the exit transition for navigation entries. The outgoing screen slides out toward the
 * left over a 700 millisecond tween.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

@ExperimentalAnimationApi
internal val ExitTransitionSpec: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition =
    { slideOutOfContainer(towards = AnimatedContentTransitionScope.SlideDirection.Left, tween(700)) }
