/*
 * Supplies the animation spec for one segment of a Compose Transition. It returns a default float
 * spring for every segment, whatever the initial and target states are.
 */
package com.dorsavia.android.ui.composables.ridedetails

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

object SpecProviderLambda : Lambda<SpringSpec<Float>>(3),
    Function3<Transition.Segment<*>, Composer, Int, SpringSpec<Float>> {

    override fun invoke(segment: Transition.Segment<*>, composer: Composer, changed: Int): SpringSpec<Float> {
        // Passes the changed flags, segment and composer to androidx.activity.m_2.m before the
        // spec is built.
        androidx.activity.m_2.m(changed, segment, "\$this\$null", composer, -522164544)

        val fadeSpec = androidx.compose.runtime.d0_2.a_5

        val springSpec = spring<Float>()

        // Closes a replaceable group on the composer, which Compose requires within the same
        // invocation.
        composer.endReplaceableGroup()

        return springSpec
    }

}
