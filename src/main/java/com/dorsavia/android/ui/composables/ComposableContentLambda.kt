/*
 * Callable that runs LoadingContent again on the captured BikeEventLogDetailsScreen. It ignores
 * its own flags argument and forwards the captured changed value with bit 0 set.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composer

internal class ComposableContentLambda(
    private final val `$tmp0_rcvr`: com.dorsavia.android.ui.composables.BikeEventLogDetailsScreen,
    private final val changed: kotlin.Int,
) : (Composer, Int) -> Unit {
    operator override fun invoke(composer: androidx.compose.runtime.Composer, flags: kotlin.Int) {
        // Example: a captured changed of 0x6 becomes 0x7 before it is passed through
        // updateChangedFlags.
        `$tmp0_rcvr`.LoadingContent(
            composer,
            compose.ComposeRuntimeHelpers.updateChangedFlags(
                changed.or(0x1),
            ),
        )
        return
    }
}
