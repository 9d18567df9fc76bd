package com.dorsavia.design.components.progressindicator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer

// Content of an AnimatedContent: shows the empty battery indicator while the state is true,
// otherwise the battery indicator for the given charge.
class ChargeIndicatorContent(
    private val charge: Int,
    private val dirty: Int
) : Function4<AnimatedContentScope, Boolean, Composer, Int, Unit> {
    /**
     * The charge is captured at construction, so every frame of the transition draws the same
     * value; only targetState switches between the two branches.
     */
    override fun invoke(
        scope: androidx.compose.animation.AnimatedContentScope,
        targetState: Boolean,
        composer: Composer,
        changed: Int
    ) {
        if (targetState) {
            // Each branch opens its own replaceable group with a distinct key so the composer
            // keeps the empty and charged slots apart.
            composer.startReplaceableGroup(-838588564)
            BatteryIndicatorEmpty(
                composer = composer,
                changed = 0
            )
        } else {
            composer.startReplaceableGroup(-838588540)
            BatteryIndicator(
                charge = charge,
                composer = composer,
                changed = dirty shr 3 and 14
            )
        }
        // Closes whichever group a branch opened; both paths must open exactly one.
        composer.endReplaceableGroup()
    }
}
