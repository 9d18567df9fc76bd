/*
 * Provides a stateless cross-fade transition spec for animated content, exposed through one shared
 * instance.
 */
package com.dorsavia.design.components.progressindicator

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.with

/**
 * Transition spec that fades the new content in while the old one fades out.
 */
class ContentTransformLambda : (AnimatedContentTransitionScope<Any?>) -> ContentTransform {
    @OptIn(ExperimentalAnimationApi::class)
    override fun invoke(animatedContentTransitionScope: AnimatedContentTransitionScope<Any?>): ContentTransform {
        // The scope's initial and target states are never read, so every content change gets the
        // same fade pair.
        return fadeIn() with fadeOut()
    }

    companion object {
        /**
         * Holds no state, so callers can share this one instance.
         */
        val INSTANCE: ContentTransformLambda = ContentTransformLambda()
    }
}
