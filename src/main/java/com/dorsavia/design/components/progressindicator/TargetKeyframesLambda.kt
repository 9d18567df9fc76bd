/*
 * Builds a 1000 ms Float keyframes spec where the value reaches targetValue at 900 ms, with
 * LinearEasing from that keyframe to the end.
 */
package com.dorsavia.design.components.progressindicator

import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.LinearEasing

class TargetKeyframesLambda(private val targetValue: Float) :
    Function1<KeyframesSpec.KeyframesSpecConfig<Float>, Unit> {

    override fun invoke(config: KeyframesSpec.KeyframesSpecConfig<Float>) {
        config.durationMillis = 1000
        with(config) { targetValue at 900 using LinearEasing }
    }

}
