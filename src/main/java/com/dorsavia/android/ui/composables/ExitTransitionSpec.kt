package com.dorsavia.android.ui.composables

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween

/**
 * Slides old content out toward the left over 700 ms, matching the left-moving enter spec.
 */
@ExperimentalAnimationApi
private val ExitTransitionSpec: AnimatedContentTransitionScope<String>.() -> ExitTransition =
    { slideOutOfContainer(towards = AnimatedContentTransitionScope.SlideDirection.Left, tween(700)) }
