/*
 * Adapts a three-argument right-content lambda to an eight-argument slot. Only the g1_2 receiver
 * and the composer are forwarded, and the Boolean, strings and l_2 are dropped.
 */
package com.dorsavia.android.ui.composables.bike.status

import androidx.compose.foundation.interaction.l_2
import androidx.compose.foundation.layout.g1_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.d0_2

class RightContentSlot(private val rightContent: (g1_2, Composer, Int) -> Unit) :
        (g1_2, Boolean, String, String, String, l_2, Composer, Int) -> Unit {
    override fun invoke(p1: g1_2, p2: Boolean, p3: String, p4: String, p5: String, p6: l_2, p7: Composer, p8: Int) {
        var effectiveChanged = p8
        // When the caller left the bits in 14 unset, p1 is checked here, adding 4 if it changed or
        // 2 if not. For example, p8 of 0 with an unchanged p1 gives 2.
        if (p8 and 14 == 0) {
            effectiveChanged = effectiveChanged or if(p7.changed(p1)) 4 else 2
        }

        // With 2 from the example, 2 and 91 is not 18, so the body runs. Only the bits in 14 are
        // passed on to rightContent.
        if (effectiveChanged and 91 != 18 || !p7.skipping) {
            d0_2.a_5
            rightContent(p1, p7,  effectiveChanged and 14)
        } else {
            p7.skipToGroupEnd()
        }
    }
}
