/*
 * Gives Compose transitions a Float spring with default damping and stiffness, whatever segment is
 * being animated.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable

class DefaultAnimationSpecLambda {

    @Composable
    operator fun invoke(
        segment: Transition.Segment<*>
    ): SpringSpec<Float> {
        return spring<Float>()
    }

}
