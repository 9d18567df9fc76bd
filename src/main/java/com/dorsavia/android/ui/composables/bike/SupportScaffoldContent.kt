/*
 * Supplies the body of the support scaffold: it receives the inner padding and flags, and passes
 * the literal "Support" to k8_2.c.
 */
package com.dorsavia.android.ui.composables.bike

import androidx.compose.foundation.layout.x0_2
import androidx.compose.material.k8_2
import androidx.compose.runtime.Composer

object SupportScaffoldContent : Function3<x0_2, Composer, Int, Unit> {
    override fun invoke(innerPadding: x0_2, composer: Composer, changed: Int) {
        // Skips when the flags show nothing changed and the composer allows skipping.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        k8_2.c("Support", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 6, 0, 65534)
    }
}
