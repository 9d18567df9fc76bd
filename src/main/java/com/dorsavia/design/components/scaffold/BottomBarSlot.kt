/*
 * Bottom-bar slot that emits nothing; it only skips to group end when skipping.
 */
package com.dorsavia.design.components.scaffold

import androidx.compose.runtime.Composer

object BottomBarSlot : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }
}
