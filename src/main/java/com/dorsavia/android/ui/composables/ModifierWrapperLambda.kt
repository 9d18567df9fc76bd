/*
 * Callable that invokes MainScreen.Section again with the captured modifier. The captured changed
 * value gets bit 0 set before it is forwarded, while defaultMask is passed through unchanged. The
 * flags argument it receives is ignored.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class ModifierWrapperLambda(
    private final val `$tmp0_rcvr`: com.dorsavia.android.ui.composables.MainScreen,
    private final val modifier: Modifier,
    private final val changed: kotlin.Int,
    private final val defaultMask: kotlin.Int,
) : (Composer, Int) -> Unit {
    operator override fun invoke(composer: androidx.compose.runtime.Composer, flags: kotlin.Int) {
        `$tmp0_rcvr`.Section(
            modifier,
            composer,
            compose.ComposeRuntimeHelpers.updateChangedFlags(
                changed.or(0x1),
            ),
            defaultMask,
        )
        return
    }
}
