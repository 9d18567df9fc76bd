/*
 * Top-bar slot that emits nothing; it only skips its group when skipping.
 */
package com.dorsavia.design.components.scaffold

import androidx.compose.runtime.Composer

object TopBarSlot : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }
}
