/*
 * Builds the enter transition for navigation entries. The incoming screen slides in toward the
 * left over a 700 millisecond tween.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

@ExperimentalAnimationApi
internal val EnterTransitionSpec: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
    { slideIntoContainer(towards = AnimatedContentTransitionScope.SlideDirection.Left, tween(700)) }
