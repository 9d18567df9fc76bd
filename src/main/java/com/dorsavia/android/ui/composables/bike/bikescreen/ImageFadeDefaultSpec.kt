/*
 * Supplies the Float animation spec for a Boolean transition. It never reads the segment or the
 * flags, so both directions get the same spec.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composer

/**
 * Transition spec using a spring with all default parameters.
 */
object ImageFadeDefaultSpec : (Transition.Segment<Boolean>, Composer, Int) -> FiniteAnimationSpec<Float> {
    override fun invoke(segment: Transition.Segment<Boolean>, composer: Composer, i: Int): FiniteAnimationSpec<Float> {
        composer.startReplaceableGroup(-522164544)
        // A new spring is built on every call, inside its own balanced replaceable group.
        val spec = spring<Float>()
        composer.endReplaceableGroup()
        return spec
    }
}
