/*
 * Builds the mirror of the enter transition. The incoming screen slides in toward the right over a
 * 700 millisecond tween.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

@ExperimentalAnimationApi
internal val ReverseEnterTransitionSpec: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition =
    { slideIntoContainer(towards = AnimatedContentTransitionScope.SlideDirection.Right, tween(700)) }
