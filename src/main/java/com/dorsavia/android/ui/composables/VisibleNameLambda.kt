/*
 * Callable that draws MoreInfoScreen.ConnectBikePrompt again with the captured name and visibility
 * flag. It passes the captured changed value with bit 0 set and ignores the flags it is called
 * with.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composer

internal class VisibleNameLambda(
    private final val `$tmp0_rcvr`: com.dorsavia.android.ui.composables.MoreInfoScreen,
    private final val name: kotlin.String,
    private final val isVisible: kotlin.Boolean,
    private final val changed: kotlin.Int,
) : (Composer, Int) -> Unit {
    operator override fun invoke(composer: androidx.compose.runtime.Composer, flags: kotlin.Int) {
        `$tmp0_rcvr`.ConnectBikePrompt(
            name,
            isVisible,
            composer,
            compose.ComposeRuntimeHelpers.updateChangedFlags(
                changed.or(0x1),
            ),
        )
        return
    }
}
