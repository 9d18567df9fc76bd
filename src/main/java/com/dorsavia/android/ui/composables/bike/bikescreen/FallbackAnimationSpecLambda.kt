/*
 * Returns a default Float spring for any transition segment, so its result is the same as
 * DefaultAnimationSpecLambda's.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable

class FallbackAnimationSpecLambda {

    @Composable
    operator fun invoke(
        segment: Transition.Segment<*>
    ): SpringSpec<Float> {
        return spring<Float>()
    }

}
