/*
 * Runs as the content slot of a BadgedBox. It returns early through skipToGroupEnd when the flags
 * and composer allow a skip, and otherwise calls the wrapped content with flags taken from the
 * captured dirty value.
 */
package com.dorsavia.android.ui.composables.bike.bikescreen

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

// Content of the badged box: forwards to the wrapped content.
class BadgedBoxContentLambda(
    internal val dirty: Int,
    internal val content: (Composer, Int) -> Unit,
) : Lambda<Unit>(3), (BoxScope, Composer, Int) -> Unit {

    override fun invoke(boxScope: BoxScope, composer: Composer, i: Int) {
        if ((i and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The shift moves dirty down six places and the mask keeps three bits; dirty 128 gives 2
        // and 14 = 2.
        content(composer, (dirty shr 6) and 14)
    }
}
