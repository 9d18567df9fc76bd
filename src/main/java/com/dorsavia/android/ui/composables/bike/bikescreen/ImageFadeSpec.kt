/*
 * Supplies the Dp animation spec for a Boolean transition. It returns the same spring settings
 * whichever segment is running, since forSegment and i are never read.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Dp

/**
 * Transition spec for a Dp animation: a default spring with a 0.1dp visibility threshold.
 */
object ImageFadeSpec : (Transition.Segment<Boolean>, Composer, Int) -> FiniteAnimationSpec<Dp> {
    override fun invoke(
        forSegment: Transition.Segment<Boolean>,
        composer: Composer,
        i: Int
    ): FiniteAnimationSpec<Dp> {
        // The spec is created inside its own replaceable group, which is closed again before the
        // value is returned.
        composer.startReplaceableGroup(-575880366)
        val spec = spring(visibilityThreshold = Dp(0.1f))
        composer.endReplaceableGroup()
        return spec
    }
}
