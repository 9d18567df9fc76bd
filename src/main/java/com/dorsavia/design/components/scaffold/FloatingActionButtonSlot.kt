/*
 * Floating action button slot that draws nothing and only skips its group when the composer
 * allows.
 */
package com.dorsavia.design.components.scaffold

import androidx.compose.runtime.Composer

object FloatingActionButtonSlot : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }
}
